/*
 * A Lottie view subclass that names its animation file and image folder for the base class. It
 * also adds a switch for view animations: while animationEnabled is false, startAnimation ignores
 * whatever animation it is given.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;

import com.ss.android.basicapi.framework.view.AbsDiCarLottieAnimationView;

/**
 * The looping loading animation shown while a page or list loads.
 */
public class DiCarLoadingView extends AbsDiCarLottieAnimationView {
    /**
     * True by default; only enableAnimation changes it.
     */
    private boolean animationEnabled = true;

    public DiCarLoadingView(Context context) {
        super(context);
    }

    public DiCarLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiCarLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the animation up to loop, with its images from its assets folder.
     */
    public void prepareAnimation() {
        setImageAssetsFolder(getLottieAssetsFolderName());
        loop(true);
    }

    public void enableAnimation(boolean enabled) {
        animationEnabled = enabled;
        if (!enabled) {
            // Turning the switch off also stops an animation already running on the view.
            clearAnimation();
        }
    }

    @Override
    public void startAnimation(Animation animation) {
        if (animationEnabled) {
            super.startAnimation(animation);
        }
    }

    @Override
    protected String getAnimationFile() {
        // The animation's JSON file in the assets, handed to the base class through this hook.
        return "dicar_loading_view.json";
    }

    @Override
    protected String getLottieAssetsFolderName() {
        return "dicar_loading_images";
    }
}
