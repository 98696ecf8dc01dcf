/*
 * Click listener bound to a UgcFindUserSearchView; it keeps a reference to that view, but its
 * handler does nothing.
 */
package com.ss.android.mine.friend;

import android.view.View;

final class FindUserClickListener implements View.OnClickListener {
    final UgcFindUserSearchView searchView;

    FindUserClickListener(UgcFindUserSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are consumed without any action.
    }
}
