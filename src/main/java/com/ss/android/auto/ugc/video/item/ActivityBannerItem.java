/*
 * Shows an auto-playing image carousel as one row of a feed list. The holder builds the carousel
 * once, sizing it from the screen's short side and giving it a loader that creates and fills image
 * views. A full bind hands the carousel the model's image URLs and starts it, while a payload bind
 * only starts or stops auto play. Slide taps go through ActivityBannerClickListener, which stores
 * the slide index and then clicks the row, so the row's item click listener handles every slide.
 */
package com.ss.android.auto.ugc.video.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.auto.ugc.video.model.ActivityBannerModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.view.banner.Banner;
import com.ss.android.common.view.banner.loader.ImageLoaderInterface;
import com.ss.android.image.FrescoUtils;

import java.util.ArrayList;
import java.util.List;

public final class ActivityBannerItem extends SimpleItem<ActivityBannerModel> {

    @Override
    public final int getViewType() {
        return ViewTypes.ACTIVITY_BANNER;
    }

    public ActivityBannerItem(ActivityBannerModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.ye;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // This is a partial refresh, and the first payload must be an Integer: 1 resumes auto
        // play, 2 pauses it, and any other value does nothing, leaving the images as they were
        // bound.
        if (payloads != null && !payloads.isEmpty()) {
            switch ((int) payloads.get(0)) {
                case 1:
                    if (viewHolder != null && viewHolder.banner != null) {
                        viewHolder.banner.startAutoPlay();
                    }
                    break;
                case 2:
                    if (viewHolder != null && viewHolder.banner != null) {
                        viewHolder.banner.stopAutoPlay();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A null model leaves the holder untouched; otherwise each bean's img_url is collected
            // in list order, so slides appear in the same order as mModel.list.
            if (mModel != null) {

                List images = new ArrayList();
                for (ActivityBannerModel.ActBannerBean bean : mModel.list) {
                    images.add(bean.img_url);
                }

                viewHolder.banner.setBannerStyle(6);
                viewHolder.banner.setImages(images);
                viewHolder.banner.setOnBannerClickListener(new ActivityBannerClickListener(this, viewHolder));
                viewHolder.banner.start();

                // ActivityBannerClickListener calls performClick on itemView, so a slide tap lands
                // on this listener; without it slide taps do nothing.
                viewHolder.itemView.setOnClickListener(getOnItemClickListener());
            }
        }


    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public Banner banner;

        public ViewHolder(View view) {
            super(view);
            // The image width is the short screen side less 30dp. For example, a short side of
            // 1080 px with 30dp at 90 px gives 990, and the height is (int)(990 * 0.307) = 303.
            final int width = LayoutUtils.getShortSide() -
                    LayoutUtils.dpToPx(30);
            final int height = (int) (width * 0.307);//宽度/高度=325:100
            banner = (Banner) view.findViewById(R.id.b98);

            // The loader captures width and height here, so every slide image is decoded at the
            // same size whichever model is bound later.
            banner.setImageLoader(new ImageLoaderInterface<SimpleDraweeView>() {
                @Override
                public SimpleDraweeView createImageView(Context context) {

                    GenericDraweeHierarchy draweeHierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources()).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).setPlaceholderImage(new
                            ColorDrawable(ContextCompat.getColor(context, R.color.cz))).setFailureImage(new ColorDrawable(ContextCompat.getColor(context, R.color.cz)))
                            .build();

                    SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                    simpleDraweeView.setHierarchy(draweeHierarchy);

                    return simpleDraweeView;

                }

                @Override
                public void displayImage(Context context, Object obj, SimpleDraweeView simpleDraweeView) {

                    // The banner passes each element of the images list as obj, so every element
                    // must be a String URL.
                    FrescoUtils.loadImage(simpleDraweeView, (String) obj, width, height);

                }
            });

            // The cast requires the banner to be the row's root view. Its height is the image
            // height plus the banner's four vertical margins, so the image keeps its ratio.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) banner.getLayoutParams();
            layoutParams.width = LayoutUtils.getShortSide();
            layoutParams.height = height + banner.getBannerLayoutMarginTop() + banner.getBannerLayoutMarginBottom() + banner.getNewStyleImageMarginTop() + banner.getNewStyleImageMarginBottom();
            banner.setLayoutParams(layoutParams);


        }
    }

}
