/*
 * Handles a click on the search button: picks a query, reports a query_search event, then starts a
 * common-mode search on the fragment.
 */
package com.ss.android.article.base.feature.search;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.ss.adnroid.event.StatEvent;
import com.ss.android.autoprice.R;

final class SearchButtonClickListener implements View.OnClickListener {
    final BaseSearchFragment fragment;

    SearchButtonClickListener(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Typed text wins. The hint is used only if it is non-empty, differs from the R.string.vt
        // text and the page came from a category page or hot search. E.g. with an empty box, hint
        // "suv" and a hot-search origin, the query is "suv", the box shows it and the cursor sits
        // at 3.
        String query = "";
        if (!StringUtils.isEmpty(this.fragment.mSearchInput.getText().toString())) {
            query = this.fragment.mSearchInput.getText().toString();
        } else if (this.fragment.mSearchInput.getHint() != null && !this.fragment.mSearchInput.getHint().equals(this.fragment.getContext().getResources().getString(R.string.vt)) && !StringUtils.isEmpty(this.fragment.mSearchInput.getHint().toString())
                && ("from_page_category".equals(this.fragment.getPageFrom()) || "from_hot_search".equals(this.fragment.getPageFrom()))) {
            // fall back to the hint as the query when coming from a category page or hot search
            query = this.fragment.mSearchInput.getHint().toString();
            this.fragment.mSearchInput.setText(query);
            this.fragment.mSearchInput.setSelection(query.length());
        }

        // With no usable query the click does nothing. The source label sent depends only on
        // whether the page came from hot search.
        if (!StringUtils.isEmpty(query)) {
            (new StatEvent("system_event")).event_id("query_search").addExtraParamsMap("search_mode", "common").addExtraParamsMap("query_comment", query).addExtraParamsMap("source", "from_hot_search".equals(this.fragment.getPageFrom()) ? "热搜" : "输入框").addSingleParam("search_mode", "common").addSingleParam("query_comment", query).addSingleParam("source", "from_hot_search".equals(this.fragment.getPageFrom()) ? "热搜" : "输入框").obj_text(this.fragment.mSearchColor).report();
            this.fragment.mSearchMode = "common";
            this.fragment.handleSearchClick(null);
        }

    }
}
