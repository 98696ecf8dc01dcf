/*
 * Adapts Fresco's controller listener to ImageLoopHelper.IFrescoCallback. Each of the three
 * overridden events is forwarded as a call with no arguments, so the id, image info and throwable
 * are dropped. Every other event keeps BaseControllerListener's empty handling.
 */
package com.ss.android.auto;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Hands the Fresco results of the image loop's loads on to its IFrescoCallback.
 */
final class FrescoCallbackListener extends BaseControllerListener<ImageInfo> {
    /**
     * Must not be null, because every forwarded event calls it without a check.
     */
    private final ImageLoopHelper.IFrescoCallback callback;

    FrescoCallbackListener(ImageLoopHelper.IFrescoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        callback.onFinalImageSet();
    }

    @Override
    public final void onIntermediateImageSet(String id, ImageInfo imageInfo) {
        callback.onIntermediateImageSet();
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        callback.onFailure();
    }
}
