/*
 * Global-layout callback for ViewLoader that reports the content view's height whenever it differs
 * from the value last stored in the owner's lastHeight.
 */
package com.ss.android.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View decorView;
    final ViewLoader.ScrollListener listener;
    final ViewLoader owner;

    KeyboardLayoutListener(ViewLoader viewLoader, View view, ViewLoader.ScrollListener onScrollListener) {
        this.owner = viewLoader;
        this.decorView = view;
        this.listener = onScrollListener;
    }

    @Override
    public final void onGlobalLayout() {
        // Assumes the decor view is a ViewGroup with a child, which observeHeight checks before
        // registering. lastHeight starts at 0, so the first nonzero layout is always reported.
        int height = ((ViewGroup) this.decorView).getChildAt(0).getHeight();
        if (height != this.owner.lastHeight) {
            if (this.listener != null) {
                this.listener.onHeightChanged(height);
            }
            this.owner.lastHeight = height;
        }
    }
}
