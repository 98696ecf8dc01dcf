/*
 * Layout listener that, on every layout pass, reads the height of the held view's first child and
 * forwards it to the height callback.
 */
package com.ss.android.basicapi.ui.exposure;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final View view;
    final LayoutUtils.ViewHeightListener callback;

    GlobalLayoutListener(View view, LayoutUtils.ViewHeightListener callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onGlobalLayout() {
        // The cast and getChildAt(0) require the held view to be a ViewGroup with at least one
        // child, as observeStatusBarHeight ensures.
        int heightPixels = ((ViewGroup) view).getChildAt(0).getHeight();
        if (callback != null) {
            callback.onHeightChanged(heightPixels);
        }
    }
}
