/*
 * Forwards each horizontal scroll distance of a RecyclerView to the owning item's model as a
 * scroll report, and skips the report while the owner has no model bound.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;


final class AuthorEntranceScrollListener extends RecyclerView.OnScrollListener {
    final AuthorEntranceItem owner;

    AuthorEntranceScrollListener(final AuthorEntranceItem owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        if (owner.mModel != null) {
            owner.mModel.reportScrollEvent(dx);
        }
    }
}
