/*
 * Vertical, non-reversed linear layout for the fans list that never scrolls horizontally. It keeps
 * its owning fragment in a field.
 */
package com.ss.android.auto.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

final class NoScrollLinearLayoutManager extends LinearLayoutManager {
    final FansFragment owner;

    NoScrollLinearLayoutManager(FansFragment owner, Context context) {
        super(context, 1, false);
        this.owner = owner;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
