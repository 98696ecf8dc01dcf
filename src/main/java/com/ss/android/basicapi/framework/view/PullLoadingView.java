/*
 * Lottie view with no loading of its own; progress, start and clear behave as in
 * AbsDiCarLottieAnimationView but are keyed on setComposition.
 */
package com.ss.android.basicapi.framework.view;

import android.content.Context;
import android.view.animation.Animation;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;

/**
 * Standalone variant with the same deferred-start logic; isLoaded is set when a composition is set,
 * and a start requested before that runs then.
 */
public class PullLoadingView extends LottieAnimationView {

    private boolean isLoaded;
    private Runnable pendingStart;

    /**
     * 更新 Lottie 动画的进度
     *
     * @param progress 当前的进度，比如下拉刷新的过程中，
     *                 用户继续下拉 progress 会继续增加
     */
    public void setPullProgress(float progress) {
        if (!isLoaded) {
            return;
        }

        if (isAnimating()) {
            cancelAnimation();
        }

        // Keeps only the fractional part: 1.75 becomes 0.75.
        int intProgress = (int) progress;
        progress = progress - intProgress;

        if (progress > 1f) {
            progress = 1f;
        } else if (progress < 0) {
            progress = 0f;
        }
        setProgress(progress);
    }

    @Override
    public void setComposition(LottieComposition composition) {
        super.setComposition(composition);
        // isLoaded never returns to false, so every later setComposition also runs any pending
        // start.
        isLoaded = true;
        if (pendingStart != null) {
            pendingStart.run();
            pendingStart = null;
        }
    }

    @Override
    public void startAnimation(Animation animation) {
        if (!isLoaded) {
            // A second early start replaces the first, so only one deferred start is kept.
            this.pendingStart = new PullLoadingStartTask(this);
            return;
        }
        if (isAnimating() == true) {
            return;
        }
        useHardwareAcceleration();
        playAnimation();
    }

    @Override
    public void clearAnimation() {
        if (!isLoaded) {
            // A start followed by a clear before setComposition leaves nothing to play.
            this.pendingStart = null;
            return;
        }
        if (isAnimating() == false) {
            return;
        }
        cancelAnimation();
    }

    public void setTheme(boolean isInNight) {

    }

    /**
     * The only constructor is protected and takes just a context, so this view cannot be inflated
     * from XML and is built in code by subclasses or same-package classes.
     */
    protected PullLoadingView(Context context) {
        super(context);
    }
}
