/*
 * RecyclerView holder for an author row whose only state is a reference to the adapter that
 * created it.
 */
package com.ss.android.globalcard.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class AuthorViewHolder extends RecyclerView.ViewHolder {
    final AuthorListView.AuthorAdapter owner;

    AuthorViewHolder(AuthorListView.AuthorAdapter authorAdapter, View view) {
        super(view);
        this.owner = authorAdapter;
    }
}
