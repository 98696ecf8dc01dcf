/*
 * Fresco listener used by ImageLoader.loadImage that writes the image's URL-and-size key onto the
 * view once the final image is set.
 */
package com.ss.android.globalcard.util;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

final class ViewTagListener extends BaseControllerListener<ImageInfo> {
    final SimpleDraweeView view;
    final int tagKey;
    final String tagValue;

    ViewTagListener(SimpleDraweeView view, int tagKey, String tagValue) {
        super();
        this.view = view;
        this.tagKey = tagKey;
        this.tagValue = tagValue;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        // Only a successful load reaches this point, so after a failure the view keeps its old tag
        // and the next loadImage call retries.
        this.view.setTag(tagKey, tagValue);
    }
}
