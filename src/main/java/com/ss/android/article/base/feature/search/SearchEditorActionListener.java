/*
 * Handles an editor action in the search box. It picks the query the same way the search button
 * does, then reports and starts a common-mode search for the search or unspecified action.
 */
package com.ss.android.article.base.feature.search;

import android.view.KeyEvent;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.ss.adnroid.event.StatEvent;
import com.ss.android.autoprice.R;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final BaseSearchFragment fragment;

    SearchEditorActionListener(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The hint is copied into the box before actionId is checked, so an action that later
        // returns false still leaves the hint as the box's text.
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

        // Returning false leaves the action to the TextView's default handling; true marks it
        // consumed.
        if (StringUtils.isEmpty(query)) {
            return false;
        }

        // 3 is the IME search action, 0 an unspecified action
        switch (actionId) {
            case 0:
            case 3:
                (new StatEvent("system_event")).event_id("query_search").addExtraParamsMap("search_mode", "common").addExtraParamsMap("query_comment", query).addExtraParamsMap("source", "from_hot_search".equals(this.fragment.getPageFrom()) ? "热搜" : "输入框").addSingleParam("search_mode", "common").addSingleParam("query_comment", query).addSingleParam("source", "from_hot_search".equals(this.fragment.getPageFrom()) ? "热搜" : "输入框").obj_text(this.fragment.mSearchColor).report();
                this.fragment.mSearchMode = "common";
                // Unlike the button path, this calls the two-argument handleSearchClick with
                // false.
                this.fragment.handleSearchClick(null, false);
                return true;
            // Any other action, such as next or done, stays unhandled even when a query exists.
            default:
                return false;
        }
    }
}
