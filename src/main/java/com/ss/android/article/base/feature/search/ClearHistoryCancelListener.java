/*
 * Logs a clear-history cancel event when the dialog button it is attached to is clicked, but only
 * while the fragment's view is still valid and its search history type is 0.
 */
package com.ss.android.article.base.feature.search;

import com.ss.android.common.event.EventLogger;

import android.content.DialogInterface;


final class ClearHistoryCancelListener implements DialogInterface.OnClickListener {
    final BaseSearchFragment mFragment;

    ClearHistoryCancelListener(BaseSearchFragment f) {
        this.mFragment = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!this.mFragment.isViewValid()) {
            return;
        }

        if (this.mFragment.getSearchHistoryType() == 0) {
            EventLogger.onEvent(this.mFragment.getActivity(), "search_tab", "clear_history_cancel");
        }
    }
}
