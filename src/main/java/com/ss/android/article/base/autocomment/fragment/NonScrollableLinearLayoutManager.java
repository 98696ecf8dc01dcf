/*
 * Vertical, non-reversed linear layout manager that refuses horizontal scrolling.
 * BaseRecyclerListFragment creates one on each createLayoutManager call and passes itself as
 * owner.
 */
package com.ss.android.article.base.autocomment.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

final class NonScrollableLinearLayoutManager extends LinearLayoutManager {

    final BaseRecyclerListFragment owner;

    NonScrollableLinearLayoutManager(BaseRecyclerListFragment fragment, Context context) {
        super(context, VERTICAL, false);
        owner = fragment;
    }

    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }
}
