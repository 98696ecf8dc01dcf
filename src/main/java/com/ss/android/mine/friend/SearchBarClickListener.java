/*
 * Click on the search view's root area that empties the input when present and collapses the
 * search view, like the cancel button but without debouncing.
 */
package com.ss.android.mine.friend;

import android.view.View;

final class SearchBarClickListener implements View.OnClickListener {
    private final UgcFindUserSearchView searchView;

    SearchBarClickListener(UgcFindUserSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View v) {
        if (searchView.searchInput != null) {
            searchView.searchInput.setText("");
        }
        searchView.collapseSearchView();
    }
}
