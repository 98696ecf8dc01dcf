/*
 * Saves one author's last update time, keyed by user_id, through the view's imageLoader. The bean
 * itself is held, so the values saved are whatever it holds when run.
 */
package com.ss.android.globalcard.ui.view;

import com.ss.android.globalcard.bean.AuthorListBean;

final class AuthorUpdateRunnable implements Runnable {
    final AuthorListBean bean;
    final AuthorListView view;

    AuthorUpdateRunnable(AuthorListView authorListView, AuthorListBean authorListBean) {
        this.view = authorListView;
        this.bean = authorListBean;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.imageLoader.saveUpdateTime(this.bean.user_id, this.bean.last_update_time);
    }
}
