/*
 * Base for Lottie views that start loading an asset composition, named by the subclass, as soon as
 * they are constructed, and hold back animation requests until that load finishes.
 * CompositionLoadedListener completes the load: it sets the composition and image folder, sets
 * isLoaded, then runs pendingStart. Before then startAnimation only stores an AnimationStartTask
 * and clearAnimation only discards it, so the last early request wins.
 */
package com.ss.android.basicapi.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public abstract class AbsDiCarLottieAnimationView extends LottieAnimationView {

    protected boolean isLoaded;
    Runnable pendingStart;

    public AbsDiCarLottieAnimationView(Context context) {
        super(context);
        // getAnimationFile is called from the superclass constructor path, before subclass field
        // initialisers run, so implementations must return constants.
        loadComposition();
    }

    public AbsDiCarLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadComposition();
    }

    public AbsDiCarLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadComposition();
    }

    private void loadComposition() {
        try {
            LottieComposition.Factory.fromAssetFileName(getContext(), getAnimationFile(), new CompositionLoadedListener(this));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void startAnimation(Animation animation) {
        if (!isLoaded) {
            this.pendingStart = new AnimationStartTask(this);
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
        // Only the fractional part is kept, so progress wraps every whole unit: 1.25 becomes 0.25
        // and 2.0 becomes 0. A negative value such as -0.3 stays -0.3 and is clamped to 0.
        int intProgress = (int) progress;
        progress = progress - intProgress;
        if (progress > 1f) {
            progress = 1f;
        } else if (progress < 0) {
            progress = 0f;
        }
        setProgress(progress);
    }

    /**
     * 返回 lottie 文件名称
     */
    protected abstract String getAnimationFile();

    /**
     *  Lottie 文件放图片文件夹名称
     */
    protected abstract String getLottieAssetsFolderName();
}
