/*
 * Supplies banner pages for InteriorNormalHeaderFragment. createImageView builds a Fresco drawee
 * that crops to fill and has no placeholder. displayImage loads a URL into that view at the width
 * given at construction and a fixed height of 440.
 */
package com.ss.android.auto.view.car;

import android.content.Context;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.common.view.banner.loader.ImageLoaderInterface;
import com.ss.android.image.FrescoUtils;

class InteriorNormalImageLoader implements ImageLoaderInterface<SimpleDraweeView> {
    final InteriorNormalHeaderFragment owner;
    /**
     * Fixed when the loader is built, so a different width needs a new loader.
     */
    final int imgWidth;

    InteriorNormalImageLoader(final InteriorNormalHeaderFragment interiorNormalHeaderFragment, int width) {
        this.owner = interiorNormalHeaderFragment;
        imgWidth = width;
    }

    @Override
    public void displayImage(Context context, Object path, SimpleDraweeView imageView) {
        // The path is cast to String, so banner data must be URL strings or a ClassCastException
        // follows.
        FrescoUtils.loadImage2(imageView, (String) path, imgWidth, 440);
    }

    @Override
    public SimpleDraweeView createImageView(Context context) {
        GenericDraweeHierarchy genericDraweeHierarchy =
                GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                         .setPlaceholderImage((android.graphics.drawable.Drawable) null)
                         .setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP)
                         .build();
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        simpleDraweeView.setHierarchy(genericDraweeHierarchy);
        return simpleDraweeView;
    }
}
