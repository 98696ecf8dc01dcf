/*
 * Shows a non-360 exterior gallery as a banner in a header fragment. loadHeaderData parses
 * headerData into model. refreshViews sizes the header and title bar, sets the action button and,
 * when dimensions and an image list exist, gives the banner the image URLs, a Fresco loader and
 * two listeners. A tap goes through BannerClickListener, which opens image_open_url and reports a
 * click. Page changes go through PageChangeListener, which reports a slide for every selection
 * after the first.
 */
package com.ss.android.auto.view.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.article.bridge.json.JsonHelper;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.auto.model.AppearNormalModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.view.banner.Banner;
import com.ss.android.common.view.banner.loader.ImageLoaderInterface;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventClick;
import com.ss.android.image.FrescoUtils;

/**
 * 外观(非360)
 */
public class AppearNormalHeader extends ConcernHeaderFragment {
    //banner
    private Banner banner;
    /**
     * Its height is set in refreshViews to clear the status and title bars.
     */
    private View titleBar;
    AppearNormalModel model;
    /**
     * False until PageChangeListener sees its first page selection. Because the flag lives here, a
     * new listener does not reset it.
     */
    boolean scrolled;

    @Override
    protected final void bindViews(View container) {
        super.bindViews(container);
        banner = (Banner) container.findViewById(R.id.ng);
        titleBar = container.findViewById(R.id.nh);
    }

    @Override
    protected final void bindListeners() {
        super.bindListeners();
    }

    @Override
    protected final void loadHeaderData() {
        super.loadHeaderData();


        // Unlike the 360 header, schedulePending runs here even when parsing yields a null model.
        if (!TextUtils.isEmpty(headerData)) {
            JsonHelper.getInstance();
            model = JsonHelper.fromJson(headerData, AppearNormalModel.class);
            if (model != null) {
                reportName = model.report_name;
            }
            schedulePending();
        }
    }

    @Override
    protected final void refreshViews() {
        super.refreshViews();
        if (headerDimen != null) {
            // The header container takes the full header height.
            LayoutUtils.setLayoutSize(container, -100,
                    headerDimen.headerHeight);
            // Title bar height is status bar plus title bar plus 14 dp.
            LayoutUtils.setLayoutSize(titleBar, -100,
                    headerDimen.statusBarHeight + headerDimen.titleBarHeight + LayoutUtils.dpToPx(14f));
        }

        // Without a model, neither the action button nor the banner is set up.
        if (model == null) {
            return;
        }

        setupActionButton(model.image_num, model.image_open_url);

        if (headerDimen != null && model.appear_normal_img_list != null) {
            // Pages load at a fixed height of 440 with width 440 / hwRatio; for example, hwRatio
            // 0.55 gives 800 by 440.
            final int imgWidth = (int) (440.0F / headerDimen.hwRatio);

            // start() is called last, after the images, loader and listeners are in place.
            banner.setImages(model.appear_normal_img_list)
                    .setOnBannerClickListener(new BannerClickListener(this))
                    .setImageLoader(new ImageLoaderInterface<SimpleDraweeView>() {
                        @Override
                        public void displayImage(Context context, Object path, SimpleDraweeView imageView) {
                            // Each list entry is cast to String, so a non-string entry throws
                            // ClassCastException.
                            FrescoUtils.loadImage2(imageView, (String) path, imgWidth, 440);
                        }

                        @Override
                        public SimpleDraweeView createImageView(Context context) {
                            // Each page view is a fresh drawee that crops its image to fill
                            // (CENTER_CROP).
                            GenericDraweeHierarchy genericDraweeHierarchy =
                                    GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                                            .setPlaceholderImage(0)
                                            .setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP)
                                            .build();
                            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                            simpleDraweeView.setHierarchy(genericDraweeHierarchy);
                            return simpleDraweeView;
                        }
                    })
                    .setOnPageChangeListener(new PageChangeListener(this))
                    .start();
        }
    }

    /**
     * The position argument is not used. Unlike the 360 header, this event carries no
     * picture_type, and pic_type comes from getPicType().
     */
    @Override
    public final void onClickReport(String position) {
        if (activity instanceof Activity) {
            final Intent intent = ((Activity) activity).getIntent();
            String brandName = "";
            String seriesName = "";
            String seriesId = "";
            if (intent != null) {
                brandName = intent.getStringExtra(BasicEventField.FIELD_BRAND_NAME);
                seriesName = intent.getStringExtra(BasicEventField.FIELD_SERIES_NAME);
                seriesId = intent.getStringExtra(BasicEventField.FIELD_SERIES_ID);
            }

            new EventClick()
                    .page_id("page_car_series")
                    .obj_id("series_gallery_click")
                    .brand_name(brandName)
                    .car_series_id(seriesId)
                    .car_series_name(seriesName)
                    .addExtraParamsMap("pic_type", getPicType())
                    .report();
        }
    }

    /**
     * Sends the same fields as onClickReport but with the slide object id; PageChangeListener
     * calls it.
     */
    public final void reportGallerySlide() {
        if (activity instanceof Activity) {
            final Intent intent = ((Activity) activity).getIntent();
            String brandName = "";
            String seriesName = "";
            String seriesId = "";
            if (intent != null) {
                brandName = intent.getStringExtra(BasicEventField.FIELD_BRAND_NAME);
                seriesName = intent.getStringExtra(BasicEventField.FIELD_SERIES_NAME);
                seriesId = intent.getStringExtra(BasicEventField.FIELD_SERIES_ID);
            }

            new EventClick()
                    .page_id("page_car_series")
                    .obj_id("series_gallery_slide")
                    .brand_name(brandName)
                    .car_series_id(seriesId)
                    .car_series_name(seriesName)
                    .addExtraParamsMap("pic_type", getPicType())
                    .report();
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.br;
    }
}
