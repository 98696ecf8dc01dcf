/*
 * Debounced handler for the cancel button. It empties the search input when the field exists, then
 * collapses the search view, which hides the keyboard and notifies the hide callback.
 */
package com.ss.android.mine.friend;

import android.view.View;

import com.ss.android.globalcard.util.DebouncedClickListener;

final class CloseSearchClickListener extends DebouncedClickListener {
    private final UgcFindUserSearchView searchView;

    CloseSearchClickListener(UgcFindUserSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onSingleClick(View v) {
        if (searchView.searchInput != null) {
            searchView.searchInput.setText("");
        }
        searchView.collapseSearchView();
    }
}
