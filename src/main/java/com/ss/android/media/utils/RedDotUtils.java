/*
 * Starts and stops an endless fade on a view. show fades from opaque to clear in 500 ms and then
 * reverses, so one full blink takes a second. hide clears whatever animation the view is running.
 * Null views are ignored.
 */
package com.ss.android.media.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * The blinking of the "recording" red dot.
 */
public final class RedDotUtils {
    private RedDotUtils() {
    }

    public static void show(View view) {
        if (view == null) {
            return;
        }
        AlphaAnimation blink = new AlphaAnimation(1f, 0f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        view.startAnimation(blink);
    }

    public static void hide(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }
}
