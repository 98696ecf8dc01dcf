/*
 * Looks up stored update times for the given authors through the view's imageLoader. It posts the
 * resulting map back through view.post, so the merge happens on the view's UI thread.
 */
package com.ss.android.globalcard.ui.view;

import java.util.List;

final class AuthorLoadRunnable implements Runnable {
    final List authors;
    final AuthorListView view;

    AuthorLoadRunnable(AuthorListView authorListView, List list) {
        this.view = authorListView;
        this.authors = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.post(new AuthorMapRunnable(this, this.view.imageLoader.queryUpdateTimes(this.authors)));
    }
}
