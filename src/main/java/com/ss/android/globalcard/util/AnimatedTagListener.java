/*
 * Fresco listener used by ImageLoader.loadAnimatedImage: once the final image is set, it records
 * on the view which image and which play mode it now shows, and starts the animation when asked.
 */
package com.ss.android.globalcard.util;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

final class AnimatedTagListener extends BaseControllerListener<ImageInfo> {
    final SimpleDraweeView view;
    final int tagKey;
    final String tagValue;
    final String animTagValue;
    final boolean autoStart;

    AnimatedTagListener(SimpleDraweeView view, int tagKey, String tagValue, String animTagValue, boolean autoStart) {
        super();
        this.view = view;
        this.tagKey = tagKey;
        this.tagValue = tagValue;
        this.animTagValue = animTagValue;
        this.autoStart = autoStart;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        view.setTag(tagKey, tagValue);
        // The play-mode tag goes under the negated key, which loadAnimatedImage checks to skip
        // repeat calls. It is stored even when there is no animatable or autoStart is false.
        view.setTag(-tagKey, animTagValue);
        if (animatable != null && autoStart) {
            animatable.start();
        }
    }

}
