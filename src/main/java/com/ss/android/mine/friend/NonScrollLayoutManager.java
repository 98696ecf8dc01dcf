/*
 * Vertical, non-reversed linear layout manager that also refuses horizontal scrolling, so the list
 * moves only up and down.
 */
package com.ss.android.mine.friend;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

final class NonScrollLayoutManager extends LinearLayoutManager {
    private final UgcFindUserFragment fragment;

    NonScrollLayoutManager(UgcFindUserFragment fragment, Context context) {
        super(context, VERTICAL, false);
        this.fragment = fragment;
    }

    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }
}
