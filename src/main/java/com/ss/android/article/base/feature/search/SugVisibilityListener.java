/*
 * Tracks whether the suggestion list is showing and reports a show event only when it turns from
 * hidden to shown.
 */
package com.ss.android.article.base.feature.search;

import com.ss.adnroid.event.ShowEvent;

final class SugVisibilityListener implements SuggestionAdapter.ResultListener {
    final BaseSearchFragment fragment;

    SugVisibilityListener(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean shown) {
        // report only when the suggestion list becomes visible
        if (!this.fragment.mIsSugListShowing && shown) {
            (new ShowEvent()).page_id(this.fragment.getPageId()).obj_id("sug_res_list").demand_id("100519").report();
        }

        // Stored after the check; e.g. results true, true, false, true report twice.
        this.fragment.mIsSugListShowing = shown;
    }
}
