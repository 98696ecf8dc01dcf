/*
 * Holder for the trailing cell. It keeps only a reference to its adapter and declares no view
 * fields of its own.
 */
package com.ss.android.globalcard.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The trailing "more" cell of the author content list; its title view is the item view's tag.
 */
final class AuthorDotMoreViewHolder extends RecyclerView.ViewHolder {
    final AuthorDotContentListView.AuthorDotContentAdapter owner;

    AuthorDotMoreViewHolder(AuthorDotContentListView.AuthorDotContentAdapter owner, View view) {
        super(view);
        this.owner = owner;
    }
}
