/*
 * Shows a swipeable gallery of cover images with left and right arrows and the shared action
 * button, built from header JSON parsed into a CoverModel. Arrow clicks move the pager one page.
 * Every page change updates which arrows show and reports a gallery slide, and pager item actions
 * come back through CoverAdapterCallback. The base lifecycle order means the model is parsed in
 * loadHeaderData before refreshViews builds the adapter.
 */
package com.ss.android.auto.view.car;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.article.bridge.json.JsonHelper;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.auto.imagepager.ImagePagerAdapter;
import com.ss.android.auto.model.CoverModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventClick;

public class CoverHeaderFragment extends ConcernHeaderFragment {
    /**
     * Package visible so the arrow and page listeners can read and move the current page.
     */
    ViewPager coverPager;
    /**
     * Package visible so the arrow listeners and the adapter callback can read the image list and
     * open URL.
     */
    CoverModel coverModel;
    private RelativeLayout headerContainer;
    private ImageView leftArrow;
    private ImageView rightArrow;

    @Override
    protected final int getLayoutId() {
        return R.layout.fe;
    }

    @Override
    protected final void bindViews(View convertView) {
        super.bindViews(convertView);
        headerContainer = convertView.findViewById(R.id.nc);
        coverPager = convertView.findViewById(R.id.yz);
        leftArrow = convertView.findViewById(R.id.nf);
        rightArrow = convertView.findViewById(R.id.ne);
    }

    /**
     * Replaces the base method without calling it; the base method is empty.
     */
    @Override
    protected final void bindListeners() {
        leftArrow.setOnClickListener(new LeftArrowClickListener(this));
        rightArrow.setOnClickListener(new RightArrowClickListener(this));
        coverPager.setOnPageChangeListener(new CoverPageChangeListener(this));
    }

    /**
     * With one image or none, both arrows hide. Otherwise the first page shows only the right
     * arrow, the last page only the left, and pages in between show both. For a list of three,
     * position 0 shows the right arrow, position 2 the left, and position 1 both.
     */
    void updateArrowVisibility(int position) {
        if (coverModel == null || coverModel.cover_img_list == null) {
            return;
        }
        if (coverModel.cover_img_list.size() <= 1) {
            ViewUtils.setViewVisibility(leftArrow, View.GONE);
            ViewUtils.setViewVisibility(rightArrow, View.GONE);
        } else {
            if (position == coverModel.cover_img_list.size() - 1) {
                ViewUtils.setViewVisibility(leftArrow, View.VISIBLE);
                ViewUtils.setViewVisibility(rightArrow, View.GONE);
            } else if (position == 0) {
                ViewUtils.setViewVisibility(leftArrow, View.GONE);
                ViewUtils.setViewVisibility(rightArrow, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(leftArrow, View.VISIBLE);
                ViewUtils.setViewVisibility(rightArrow, View.VISIBLE);
            }
        }
    }

    @Override
    protected final void loadHeaderData() {
        super.loadHeaderData();
        if (!TextUtils.isEmpty(headerData)) {
            coverModel = JsonHelper.getInstance().fromJson(headerData, CoverModel.class);
            if (coverModel != null) {
                reportName = coverModel.report_name;
                Logger.d("CoverHeader", coverModel.toString());
            }
            // Reports queued earlier now run with reportName set.
            schedulePending();
        }
    }

    @Override
    protected final void refreshViews() {
        if (headerDimen != null) {
            // The container height follows the published header height even when no model was
            // parsed.
            LayoutUtils.setLayoutSize(headerContainer, -100, headerDimen.headerHeight);
        }
        if (coverModel == null) {
            return;
        }
        setupActionButton(coverModel.image_num, coverModel.image_open_url);
        if (headerDimen != null && coverModel.cover_img_list != null) {
            // Page image height is 640 divided by hwRatio, for example 400 px for a ratio of 1.6.
            int height = (int) (640.0F / headerDimen.hwRatio);
            ImagePagerAdapter adapter = new ImagePagerAdapter(activity, coverModel.cover_img_list, height,
                    new CoverAdapterCallback(this));
            // Keeps one page on each side of the current one alive.
            coverPager.setOffscreenPageLimit(1);
            coverPager.setPageMargin(LayoutUtils.dpToPx(9.0F));
            coverPager.setPageMarginDrawable(R.drawable.k9);
            coverPager.setAdapter(adapter);
            // The pager starts at page 0, so the arrows are set for that page here rather than
            // waiting for a page change.
            updateArrowVisibility(0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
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
     * Same fields as onClickReport, but sends series_gallery_slide; called from the page change
     * listener.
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
