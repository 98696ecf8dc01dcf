/*
 * Debounced tap handler that empties the search view's input and does nothing when the input field
 * is null.
 */
package com.ss.android.mine.friend;

import android.view.View;

import com.ss.android.globalcard.util.DebouncedClickListener;

final class ClearTextClickListener extends DebouncedClickListener {
    private final UgcFindUserSearchView searchView;

    ClearTextClickListener(UgcFindUserSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onSingleClick(View v) {
        if (searchView.searchInput == null) {
            return;
        }
        // Emptying the text runs SearchTextWatcher, which hides the result list and clear button,
        // resets the keyword and empties the item store.
        searchView.searchInput.setText("");
    }
}
