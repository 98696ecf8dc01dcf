/*
 * Makes the title bar's reportButton visible when run; because it touches a view, it has to run on
 * the UI thread.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

final class ShowSerialCountRunnable implements Runnable {
    final DetailTitleBar titleBar;

    ShowSerialCountRunnable(DetailTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void run() {
        titleBar.reportButton.setVisibility(View.VISIBLE);
    }
}
