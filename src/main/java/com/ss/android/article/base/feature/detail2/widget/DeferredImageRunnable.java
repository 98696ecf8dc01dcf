/*
 * Does the title bar's work once its final image is in: a possible ad-show report, hiding the user
 * avatar, then DetailTitleBar.onDeferredImageShown.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

final class DeferredImageRunnable implements Runnable {
    final DeferredImageListener listener;

    DeferredImageRunnable(DeferredImageListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Reports only when the bar and its ad image are both visible and adShown is still false.
        if (listener.titleBar.getVisibility() == View.VISIBLE &&
            listener.titleBar.adImageView.getVisibility() == View.VISIBLE &&
                !listener.titleBar.adShown) {
            listener.titleBar.reportAdShow();
        }
        listener.titleBar.userAvatarView.setVisibility(View.INVISIBLE);
        DetailTitleBar.onDeferredImageShown(listener.titleBar);
    }
}
