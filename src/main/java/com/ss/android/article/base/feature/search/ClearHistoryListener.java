/*
 * Handles the confirm button of a clear-history dialog. If the fragment's view is still valid, it
 * logs an event, closes the input's drop-down, deletes the stored search words for the fragment's
 * history type and then calls afterClearHistory.
 */
package com.ss.android.article.base.feature.search;

import android.content.DialogInterface;

import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.common.event.EventLogger;

final class ClearHistoryListener implements DialogInterface.OnClickListener {
    final BaseSearchFragment fragment;

    ClearHistoryListener(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.fragment.isViewValid()) {
            // Only history types 0 and 2 log an event; any other type is still cleared, just
            // without logging.
            if (this.fragment.getSearchHistoryType() == 0) {
                EventLogger.onEvent(this.fragment.getActivity(), "search_tab", "clear_history_sure");
            } else if (this.fragment.getSearchHistoryType() == 2) {
                EventLogger.onEvent(this.fragment.getActivity(), "sub_search_tab", "clear_history_confirm");
            }

            this.fragment.mSearchInput.dismissDropDown();
            ArticleDbHelper.getInstance(this.fragment.mContext).clearSearchWords(this.fragment.getSearchHistoryType());
            this.fragment.afterClearHistory();
        }
    }
}
