/*
 * Shows a banner of interior images under a mask the height of the status bar and title bar, built
 * from header JSON parsed into an InteriorNormalModel. loadHeaderData parses the model and
 * releases queued reports. refreshViews then sizes the header and starts the banner with click,
 * image-loading and page-change listeners that call back into this fragment. Banner taps open the
 * image URL, and page changes after the first report gallery slides.
 */
package com.ss.android.auto.view.car;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.article.bridge.json.JsonHelper;
import com.ss.android.auto.model.InteriorNormalModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.view.banner.Banner;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventClick;

public class InteriorNormalHeaderFragment extends ConcernHeaderFragment {
    private Banner bannerView;
    /**
     * Package visible so the banner click listener can read the image URL.
     */
    InteriorNormalModel interiorModel;
    private View headerMask;

    /**
     * Set by InteriorPageChangeListener on the first page selection and never reset.
     */
    boolean userScrolled;

    @Override
    protected final int getLayoutId() {
        return R.layout.nw;
    }

    @Override
    protected final void bindViews(View convertView) {
        super.bindViews(convertView);
        bannerView = convertView.findViewById(R.id.ahp);
        headerMask = convertView.findViewById(R.id.nh);
    }

    @Override
    protected final void bindListeners() {
        super.bindListeners();
    }

    @Override
    protected final void loadHeaderData() {
        super.loadHeaderData();
        if (!TextUtils.isEmpty(headerData)) {
            interiorModel = JsonHelper.getInstance().fromJson(headerData, InteriorNormalModel.class);
            if (interiorModel != null) {
                reportName = interiorModel.report_name;
            }
            schedulePending();
        }
    }

    @Override
    protected final void refreshViews() {
        super.refreshViews();
        // The header and mask are sized even when no model was parsed. The mask height is status
        // bar plus title bar, for example 24 + 56 = 80 px.
        if (headerDimen != null) {
            LayoutUtils.setLayoutSize(container, -100, headerDimen.headerHeight);
            LayoutUtils.setLayoutSize(headerMask, -100, headerDimen.statusBarHeight + headerDimen.titleBarHeight);
        }
        if (interiorModel == null) {
            return;
        }
        setupActionButton(interiorModel.image_num, interiorModel.image_open_url);
        // Image height is 440 divided by hwRatio, for example 220 px for a ratio of 2. No banner
        // is started without dimensions or an image list.
        if (headerDimen != null && interiorModel.interior_normal_img_list != null) {
            int height = (int) (440.0F / headerDimen.hwRatio);
            bannerView.setImages(interiorModel.interior_normal_img_list)
                    .setOnBannerClickListener(new InteriorBannerClickListener(this))
                    .setImageLoader(new InteriorNormalImageLoader(this, height))
                    .setOnPageChangeListener(new InteriorPageChangeListener(this))
                    .start();
        }
    }

    @Override
    public final void onClickReport(String position) {
        if (activity instanceof Activity) {
            Intent intent = ((Activity) activity).getIntent();
            String brand_name = "";
            String series_name = "";
            String series_id = "";
            if (intent != null) {
                brand_name = intent.getStringExtra(BasicEventField.FIELD_BRAND_NAME);
                series_name = intent.getStringExtra(BasicEventField.FIELD_SERIES_NAME);
                series_id = intent.getStringExtra(BasicEventField.FIELD_SERIES_ID);
            }
            new EventClick()
                    .page_id("page_car_series")
                    .obj_id("series_gallery_click")
                    .brand_name(brand_name)
                    .car_series_id(series_id)
                    .car_series_name(series_name)
                    .addExtraParamsMap("pic_type", getPicType())
                    .report();
        }
    }

    /**
     * Sends series_gallery_slide with the same fields as onClickReport; it is called only for page
     * selections after the first.
     */
    public final void reportGallerySlide() {
        if (activity instanceof Activity) {
            Intent intent = ((Activity) activity).getIntent();
            String brand_name = "";
            String series_name = "";
            String series_id = "";
            if (intent != null) {
                brand_name = intent.getStringExtra(BasicEventField.FIELD_BRAND_NAME);
                series_name = intent.getStringExtra(BasicEventField.FIELD_SERIES_NAME);
                series_id = intent.getStringExtra(BasicEventField.FIELD_SERIES_ID);
            }
            new EventClick()
                    .page_id("page_car_series")
                    .obj_id("series_gallery_slide")
                    .brand_name(brand_name)
                    .car_series_id(series_id)
                    .car_series_name(series_name)
                    .addExtraParamsMap("pic_type", getPicType())
                    .report();
        }
    }
}
