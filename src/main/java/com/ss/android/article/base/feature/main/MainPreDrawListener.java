/*
 * Waits for the first pre-draw pass of the main activity's root view, then unregisters itself and
 * sends message 14 to the activity's handler.
 */
package com.ss.android.article.base.feature.main;

import android.view.ViewTreeObserver;

final class MainPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final MainActivity host;

    MainPreDrawListener(MainActivity host) {
        super();
        this.host = host;
    }

    @Override
    public final boolean onPreDraw() {
        this.host.mRootView.getViewTreeObserver().removeOnPreDrawListener(this);
        this.host.mHandler.sendEmptyMessage(14);
        // Returning false cancels the draw of this frame.
        return false;
    }

}
