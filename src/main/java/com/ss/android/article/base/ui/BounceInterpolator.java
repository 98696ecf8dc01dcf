/*
 * Maps animation progress to an overshoot curve: input 0 gives about 0, input 0.6 gives the 1.2
 * peak, and input 1 falls back to 1.0.
 */
package com.ss.android.article.base.ui;

import android.view.animation.Interpolator;

/**
 * 弹跳的插值器(装逼 ╮(╯▽╰)╭)
 */

public final class BounceInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float input) {
        if (input < 0.6) {
            return -3.333f * (input - 0.6f) * (input - 0.6f) + 1.2f;
        }
        return -1.25f * (input - 0.6f) * (input - 0.6f) + 1.2f;
    }
}
