/*
 * Supplies the banner's page views and loads each page's picture. createImageView builds a drawee
 * with center-crop scaling and the same solid colour as placeholder and failure image.
 * displayImage then loads a BannerItemBean's image URL into that view through FrescoUtils, at the
 * width and height given to the constructor.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.feed.bean.BannerItemBean;
import com.ss.android.autoprice.R;
import com.ss.android.common.view.banner.loader.ImageLoaderInterface;
import com.ss.android.image.FrescoUtils;

/**
 * Banner image loader. The decode width and height are fixed at construction and used for every
 * banner page.
 */
class FeedTopBannerImageLoader implements ImageLoaderInterface<SimpleDraweeView> {
    final FeedTopBannerAdapter adapter;
    final int imgHeight;
    final int imgWidth;

    /**
     * Arguments come width first, then height.
     */
    FeedTopBannerImageLoader(FeedTopBannerAdapter adapter, int imgWidth, int imgHeight) {
        this.adapter = adapter;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }

    @Override
    public void displayImage(Context context, Object obj, SimpleDraweeView simpleDraweeView) {
        // Null or non-BannerItemBean entries load nothing, so the view keeps whatever the
        // hierarchy already shows.
        if (obj != null && (obj instanceof BannerItemBean)) {
            // Every page is requested at the same size, whatever each view measures.
            FrescoUtils.loadImage2(simpleDraweeView, ((BannerItemBean) obj).getImageUrl(), this.imgWidth, this.imgHeight);
        }
    }

    /**
     * A new hierarchy, new drawables and a new view are built on every call, so no two pages share
     * drawables.
     */
    @Override
    public SimpleDraweeView createImageView(Context context) {
        // Both colour drawables come from the same colour resource, so two hierarchy slots show
        // the same solid fill.
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources()).setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP).setPlaceholderImage(new ColorDrawable(ContextCompat.getColor(context, R.color.cz))).setFailureImage(new ColorDrawable(ContextCompat.getColor(context, R.color.cz))).build();
        // The hierarchy is set before the view is returned, so a page shows the placeholder colour
        // until its image arrives. CENTER_CROP fills the view and cuts off the overflow, so an
        // image of another aspect ratio is cropped rather than letterboxed.
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        simpleDraweeView.setHierarchy(hierarchy);
        return simpleDraweeView;
    }
}
