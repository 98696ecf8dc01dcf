/*
 * Vertical, non-reversed linear layout manager tied to a UgcFindUserSearchView, with horizontal
 * scrolling switched off so the list only moves up and down.
 */
package com.ss.android.mine.friend;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

final class FindUserLayoutManager extends LinearLayoutManager {
    final UgcFindUserSearchView searchView;

    FindUserLayoutManager(UgcFindUserSearchView searchView, Context context) {
        super(context, VERTICAL, false);
        this.searchView = searchView;
    }

    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }
}
