/*
 * Starts height tracking for an activity's content. observeHeight registers a
 * KeyboardLayoutListener that reads and writes this instance's lastHeight, so two activities
 * observed through one instance share a single last height.
 */
package com.ss.android.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class ViewLoader {
    int lastHeight;

    public interface ScrollListener {
        void onHeightChanged(int height);
    }

    public final void observeHeight(Activity activity, ScrollListener listener) {
        if (activity != null) {
            View decorView = activity.getWindow().getDecorView();
            if ((decorView instanceof ViewGroup) && ((ViewGroup) decorView).getChildCount() > 0) {
                ((ViewGroup) decorView).getChildAt(0).getViewTreeObserver().addOnGlobalLayoutListener(
                        new KeyboardLayoutListener(this, decorView, listener));
            } else {
                // Without a decor child to watch, the listener gets the display height once and no
                // updates follow.
                listener.onHeightChanged(activity.getResources().getDisplayMetrics().heightPixels);
            }
        }
    }
}
