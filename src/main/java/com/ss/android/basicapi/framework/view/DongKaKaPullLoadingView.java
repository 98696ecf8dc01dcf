/*
 * Pull-to-refresh Lottie animation whose frame follows drag distance. Distances are divided by
 * PULL_DISTANCE, which is 10 dp beyond the 60 dp MAX_HEIGHT, and the result is clamped to the
 * range 0 to 1.
 */
package com.ss.android.basicapi.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

/**
 *
 * 描述：下拉刷新加载动画
 */
public class DongKaKaPullLoadingView extends AbsDiCarLottieAnimationView {

    /**
     * Converted to pixels when the class loads; the header uses this value as its release
     * threshold.
     */
    public static final int MAX_HEIGHT = LayoutUtils.dpToPx(60.0F);
    private static final int PULL_DISTANCE = MAX_HEIGHT + LayoutUtils.dpToPx(10.0F);

    public DongKaKaPullLoadingView(Context context) {
        super(context);
    }

    public DongKaKaPullLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DongKaKaPullLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public final void setPullProgressRatio(float ratio, int newDistance){
        // The cast truncates toward zero: a ratio of 2 with a distance of 75 gives 37.
        float scaleRatio = (int)(newDistance / ratio);
        scaleRatio *= 1F;
        setPullProgress(scaleRatio/PULL_DISTANCE);
    }

    @Override
    public void setPullProgress(float progress) {
        if (!isLoaded) {
            return;
        }

        if (isAnimating()) {
            cancelAnimation();
        }

        if (progress > 1f) {
            progress = 1f;
        } else if (progress < 0) {
            progress = 0f;
        }
        setProgress(progress);
    }
    
    public void setMoveDistance(int distance) {
        // Negative drags count as 0. Where PULL_DISTANCE is 210 px, a 105 px drag gives progress
        // 0.5.
        if(distance < 0) {
            distance = 0;
        }
        setPullProgress(1F*distance/PULL_DISTANCE);
    }

    @Override
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
    }

    @Override
    protected String getAnimationFile() {
        return "dongkaka_pull_loading_view.json";
    }

    @Override
    protected String getLottieAssetsFolderName() {
        return "dongkaka_images";
    }
}
