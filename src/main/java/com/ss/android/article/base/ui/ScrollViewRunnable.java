/*
 * Runnable bound to an EasyHorizontalScrollView; it returns at once when the view has no
 * competeListener.
 */
package com.ss.android.article.base.ui;

import com.ss.android.basicapi.ui.compete.GestureCallback;
import com.ss.android.basicapi.ui.compete.SwipeDetector;

final class ScrollViewRunnable implements Runnable {
    final EasyHorizontalScrollView scrollView;

    ScrollViewRunnable(EasyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        if (scrollView.competeListener == null) {
            return;
        }

        GestureCallback callback = scrollView.competeListener;
        SwipeDetector detector = scrollView.touchHelper;
    }
}
