/*
 * Key listener that starts a search on the search view whenever the reported key code is Enter.
 */
package com.ss.android.mine.friend;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {
    private final UgcFindUserSearchView searchView;

    EnterKeyListener(UgcFindUserSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            searchView.startSearch();
        }
        // Returning false leaves the event unconsumed, so the EditText still gets its normal key
        // handling.
        return false;
    }
}
