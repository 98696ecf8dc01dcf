/*
 * Time-based driver for a scale value. start records the current and target values, an
 * interpolator and a point that the getters return unchanged, and each update call moves current
 * toward target until the duration has passed.
 */
package com.ss.android.image.largeimage;

import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

final class ScaleAnimator {

    public ScaleAnimator() {
        finished = true;
    }

    private Interpolator interpolator;

    private int startX;
    private int startY;
    private int duration;
    private float current;
    private float target;

    private boolean finished;
    private long startTime;


    public final float getCurrent() {
        return current;
    }

    public final int getStartX() {
        return startX;
    }

    public final int getStartY() {
        return startY;
    }

    public final void start(float current, float target, int startX, int startY, Interpolator interpolator) {
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.interpolator = interpolator;

        this.current = current;
        this.target = target;

        this.startX = startX;
        this.startY = startY;

        // Ratio of the larger value to the smaller, capped at 4, so scaling 1 to 2 gives 2.
        float factor = target > current ? target / current : current / target;
        float floor = factor > 4.0f ? 4.0f : factor;

        // Duration grows with the ratio: a ratio of 2 gives 220 + sqrt(7200), about 304 ms, and
        // the cap of 4 gives 340 ms.
        duration = (int) (220.0 + Math.sqrt(900.0f * floor * 4.0f));
        finished = false;

    }

    public final boolean update() {
        if (finished) {
            return false;
        }

        long currentTime = AnimationUtils.currentAnimationTimeMillis();
        long delta = currentTime - startTime;


        // Every call before finishing returns true, including the one that snaps to target. Later
        // calls return false until start is called again.
        if (delta < duration) {
            float interpolation = interpolator.getInterpolation(((float) delta) / duration);
            float diff = target - current;
            current += interpolation * diff;
        } else {
            current = target;
            finished = true;
        }

        return true;
    }

}
