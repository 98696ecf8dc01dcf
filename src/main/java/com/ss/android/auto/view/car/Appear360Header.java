/*
 * Shows a 360-degree exterior view in a header fragment. loadHeaderData parses headerData into
 * model, adjusts image margins and builds an ImageLoopHelper over the frame list, and refreshViews
 * then sizes the views and sets the action button. When the image becomes visible,
 * VisibilityCallback prefetches every frame, and ImageSubscriber posts each success to handler,
 * which stops auto-scroll once all frames are in. Rotation comes either from touch through the
 * loop helper or, when enabled, from the gyroscope through AngleListener. That listener is
 * registered in onResume and unregistered in onPause.
 */
package com.ss.android.auto.view.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.article.bridge.json.JsonHelper;
import com.bytedance.common.utility.Logger;
import com.ss.android.auto.ImageLoopHelper;
import com.ss.android.auto.model.Appear360Model;
import com.ss.android.auto.model.ConcernHeaderDimen;
import com.ss.android.auto.view.CustomSimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ExposureTracker;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.view.gyro.GyroscopeHelper;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventClick;

/**
 * 360实拍
 */
public class Appear360Header extends ConcernHeaderFragment {
    /**
     * Shared with VisibilityCallback, which loads the current frame into this view when it is
     * shown and clears it when it is hidden.
     */
    CustomSimpleDraweeView imageView;
    private OvalView ovalView;
    private RelativeLayout headerContainer;
    private ViewGroup controlContainer;
    /**
     * Null until loadHeaderData parses non-empty headerData; the helper classes in this package
     * read it directly.
     */
    Appear360Model model;
    /**
     * Created only when headerDimen, model and the image list are all present, so it can stay
     * null.
     */
    ImageLoopHelper imageLoop;
    private ExposureTracker exposureTracker;

    // 是否启用陀螺仪
    private boolean gyroEnabled;
    /**
     * Created on the first onResume with the gyroscope on, and reused on later resumes.
     */
    private AngleListener angleListener;

    /**
     * Filled from computeSize in loadHeaderData and used as the prefetch size by
     * VisibilityCallback.
     */
    int imageWidth;
    int imageHeight;

    /**
     * Raised by Appear360Handler once per successful prefetch and compared with the frame count
     * there.
     */
    int loadedCount = 0;

    /**
     * Bound to the main looper, so loadedCount and imageLoop are updated on the main thread
     * whatever thread the prefetch callback runs on.
     */
    Handler handler = new Appear360Handler(this, Looper.getMainLooper());
    /**
     * One subscriber is shared by every prefetch request, and each success posts a message to
     * handler.
     */
    com.facebook.datasource.BaseDataSubscriber<Void> prefetchSubscriber = new ImageSubscriber(this);

    public Appear360Header() {
    }

    @Override
    public final void bindViews(View container) {
        super.bindViews(container);
        // loadHeaderData and refreshViews use these views, so bindViews has to run before them.
        headerContainer = (RelativeLayout) container.findViewById(R.id.n7);
        imageView = (CustomSimpleDraweeView) container.findViewById(R.id.n_);

        // The tracker's listener is VisibilityCallback, which starts prefetching when the image is
        // shown and drops the drawable when it is hidden.
        exposureTracker = new ExposureTracker(imageView);
        exposureTracker.clearMinRatio();
        exposureTracker.setListener(new VisibilityCallback(this));
        imageView.setViewVisibilityHelper(exposureTracker);

        ovalView = (OvalView) container.findViewById(R.id.na);
        controlContainer = (ViewGroup) container.findViewById(R.id.n8);
    }

    @Override
    public final void bindListeners() {
        super.bindListeners();
    }

    /**
     * Height is fixed at 400 and width is 400 / hwRatio; for example, hwRatio 0.5 gives {800,
     * 400}. If hwRatio is 0, float division yields Infinity and the int cast turns it into
     * Integer.MAX_VALUE.
     */
    public static int[] computeSize(final ConcernHeaderDimen headerDimen) {
        return new int[]{(int) (400.0F / headerDimen.hwRatio), 400};
    }

    @Override
    public final void loadHeaderData() {
        super.loadHeaderData();


        // With empty data, model keeps its previous value, which is null on the first call.
        if (!TextUtils.isEmpty(headerData)) {
            JsonHelper.getInstance();
            model = JsonHelper.fromJson(headerData, Appear360Model.class);
            if (headerDimen != null && model != null) {
                // Example with image_adjust 0.05 and headerHeight 1000: the adjusted value is
                // 0.026, so the top margin is (int)(1000 * 0.046) = 46 and the bottom margin is
                // 50. An image_adjust above 0.096 makes the top margin negative.
                float image_adjust = model.image_adjust - 0.024f;
                headerDimen.imgMarginTop = (int) (headerDimen.headerHeight * (0.072f - image_adjust));
                headerDimen.imgMarginBottom = (int) (headerDimen.headerHeight * model.image_adjust);
            }

            // model is dereferenced here only when parsing produced a model.
            if (model != null) {
                reportName = model.report_name;
                Logger.d("Appear360Header", model.toString());
                schedulePending();
            }
        }
        // The loop is built only when dimensions, a parsed model and a frame list all exist.
        if (headerDimen != null && model != null && model.appear_360_img_list != null) {

            // The gyroscope needs exactly 36 frames and the flag value 1. Otherwise gyroEnabled
            // keeps its earlier value, which starts out false.
            if (model.appear_360_img_list.size() == 36 && model.series_page_3d_gyroscope_ab_res == 1) {
                gyroEnabled = true;
            }

            int[] sizes = computeSize(headerDimen);
            imageWidth = sizes[0];
            imageHeight = sizes[1];

            imageLoop = new ImageLoopHelper(model.appear_360_img_list, ovalView, controlContainer,
                    imageView, sizes[0], sizes[1], new RotateCallback(this));
            imageLoop.setLoopType(1);
        }
    }

    @Override
    public final void refreshViews() {
        // 1. 调整容器
        if (headerDimen != null) {
            LayoutUtils.setLayoutSize(controlContainer, -100,
                    headerDimen.headerHeight);
            // The image's bottom margin is imgMarginBottom from loadHeaderData plus 30 dp, so
            // loadHeaderData should have run first.
            int extraBottom = (int) UiUtils.dpToPx(getContext(), 30f);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(headerDimen.imgMarginLeft, headerDimen.imgMarginTop,
                    headerDimen.imgMarginRight, headerDimen.imgMarginBottom + extraBottom);
            imageView.setLayoutParams(layoutParams);

            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(headerDimen.ovalMarginLeft, headerDimen.ovalMarginTop,
                    headerDimen.ovalMarginRight, headerDimen.ovalMarginBottom);
            ovalView.setLayoutParams(layoutParams);
        }

        // 2. 显示按钮
        setupActionButton(model.image_num, model.image_open_url);
    }

    @Override
    public final void onClickReport(String position) {
        // Reporting happens only when activity is an Activity. Intent extras replace the empty
        // defaults, and getStringExtra returns null for a missing key.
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
                    .picture_type(getPictureType())
                    .addExtraParamsMap("pic_type", "360")
                    .report();
        }
    }

    /**
     * Sends the same fields as onClickReport but with the slide object id. RotateCallback calls it
     * on each forward scroll.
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
                    .picture_type(getPictureType())
                    .car_series_id(seriesId)
                    .car_series_name(seriesName)
                    .addExtraParamsMap("pic_type", "360")
                    .report();
        }
    }

    @Override
    public void onDestroy() {
        // The loop is released before the parent's teardown.
        if (imageLoop != null) {
            imageLoop.release();
        }
        super.onDestroy();
    }

    @Override
    protected final String getPicType() {
        return "360";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.bp;
    }

    /**
     * Appends the frame count to the prefix, for example "360_36". Without a model or list it
     * returns "360_0".
     */
    private String getPictureType() {
        int size = 0;
        if (model != null && model.appear_360_img_list != null) {
            size = model.appear_360_img_list.size();
        }

        return "360_" + size;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (exposureTracker != null) {
            exposureTracker.forceCheck();
        }
        // Registering on every resume and unregistering on every pause keeps the gyroscope active
        // only while the fragment is in the foreground.
        if (gyroEnabled) {// 启动陀螺仪
            if (angleListener == null) {
                angleListener = new AngleListener();
            }
            GyroscopeHelper.register(getContext(), angleListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (exposureTracker != null) {
            exposureTracker.forceHide();
        }
        if (gyroEnabled) {// 注销陀螺仪
            GyroscopeHelper.unregister();
        }
    }

    /**
     * The first reading after creation only sets this baseline and does not rotate.
     */
    private float lastAngle;
    private boolean angleInitialized;

    private final class AngleListener implements GyroscopeHelper.Listener {
        @Override
        public final void onAngleChanged(float angleY) {
            if (Logger.debug()) {
                Logger.d("Appear360Header", "onChanged.angleY=" + angleY);
            }


            if (model == null || model.appear_360_img_list == null) {
                return;
            }
            // Readings that arrive while the loop is scrolling are dropped without moving
            // lastAngle.
            if (imageLoop != null && !imageLoop.isScrolling()) {
                if (!angleInitialized) {
                    lastAngle = angleY;
                    angleInitialized = true;
                    return;
                }
                // 减小敏感度
                if (Math.abs(angleY - lastAngle) < 2) {
                    return;
                }

                // A rise steps forward (true), and a fall steps back unless it exceeds 100. For
                // example, 170 to -170 falls by 340 and is treated as forward.
                boolean tag = false;
                if (angleY > lastAngle) {
                    tag = true;
                } else if (angleY < lastAngle) {
                    tag = false;
                    // 跳变
                    if (Math.abs(angleY - lastAngle) > 100) {
                        tag = true;
                    }
                }
                // The baseline moves only when a step is actually taken.
                lastAngle = angleY;
                imageLoop.scrollByStep(tag);
            }
        }
    }
}
