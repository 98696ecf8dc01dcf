/*
 * Handles clicks on the inquiry card button under a video. Every click with series info sends a
 * card click report. Then either the series page opens directly, or an inquiry flow starts. That
 * flow needs a valid car model, a title, a non-negative series id and dealer ids. It opens the
 * inquiry page by schema when no city is known, and otherwise opens the ask-price dialog. A second
 * click report follows either way. When the data checks fail, a toast is shown instead.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.auto.module.ModuleLoader;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.article.base.feature.detail.model.AdSingleCarSeriesInfo;
import com.ss.android.article.common.detail.CarPageNavigator;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

final class InquiryCardClickListener implements View.OnClickListener {
    /**
     * Its current text becomes obj_text of the card click report.
     */
    final TextView inquiryButton;
    /**
     * Only its visibility is read, to tell the inquiry flow whether this page shows a rent button.
     */
    final TextView rentButton;
    /**
     * When true, a click opens seriesInfo.openUrl and skips the inquiry checks and the tracker.
     */
    final boolean openDirectly;
    final VideoDetailView videoDetailView;
    final long groupId;
    final AdSingleCarSeriesInfo seriesInfo;

    InquiryCardClickListener(VideoDetailView videoDetailView, AdSingleCarSeriesInfo seriesInfo, long groupId, TextView inquiryButton,
                             boolean openDirectly, TextView rentButton) {
        this.videoDetailView = videoDetailView;
        this.seriesInfo = seriesInfo;
        this.groupId = groupId;
        this.inquiryButton = inquiryButton;
        this.openDirectly = openDirectly;
        this.rentButton = rentButton;
    }

    @Override
    public final void onClick(View v) {
        // A null series info ignores the click, and no report is sent.
        if (seriesInfo == null) {
            return;
        }

        // 询价卡片点击事件
        new EventClick()
                .obj_id("video_bottom_inquiry_card_button")
                .page_id(GlobalStatManager.getCurPageId())
                .group_id(groupId + "")
                .req_id(videoDetailView.article == null ? "" : videoDetailView.article.mLogPb)
                .channel_id(videoDetailView.article == null ? "" : videoDetailView.article.mLogPb)
                .car_series_id(seriesInfo.seriesId + "")
                .car_series_name(seriesInfo.seriesTitle)
                .addSingleParam("list_item_num", "1")
                .rank(0)
                .obj_text(inquiryButton.getText().toString())
                .demand_id("104631")
                .rank(0)
                .report();

        if (openDirectly) {
            // 车系页，在询价卡片打开车系
            SchemaRouter.open(videoDetailView.activity, seriesInfo.openUrl, null, null);
        } else {
            // Saved before any check, so it is stored even when the toast branch runs.
            QueryPriceTrackerStore.saveQueryPriceTracker("dcd_zt_video_bottom");

            AdSingleCarSeriesInfo.CarModelsListBean valid = seriesInfo.getValidCarModelsListBean();

            // All four checks must hold. For example, seriesId 0 passes, -1 fails, and an empty
            // dealer id string leads to the toast.
            if (valid != null && !TextUtils.isEmpty(seriesInfo.seriesTitle) && seriesInfo.seriesId >= 0
                    && !TextUtils.isEmpty(seriesInfo.getDealerIds())) {

                // Read at click time, then passed either as a string parameter of the inquiry page
                // or to the ask-price dialog, which gets a DealerDialogListener for its show and
                // hide.
                final boolean hasRentButton = rentButton.getVisibility() == View.VISIBLE;

                //  获取不到定位城市
                if (CityManager.getInstance(videoDetailView.activity).hasNoCity()) {
                    // The page receives the series id and name, the car id and name, and the rent
                    // flag as the string true or false.
                    UrlBuilder urlBuilder = new UrlBuilder("sslocal://inquiry_price");
                    urlBuilder.addParam("series_id", seriesInfo.seriesId);
                    urlBuilder.addParam("series_name", seriesInfo.seriesTitle);
                    urlBuilder.addParam("car_id", valid.car_id);
                    urlBuilder.addParam("car_name", valid.car_name);
                    urlBuilder.addParam("from_page_has_rent_button"
                            , String.valueOf(hasRentButton));
                    SchemaRouter.open(videoDetailView.activity, urlBuilder.build(), null, null);
                } else {
                    // 视频页询价
                    ModuleLoader.getService(CarPageNavigator.class).showAskPriceDialog(videoDetailView.activity,
                            String.valueOf(seriesInfo.seriesId + ""), new DealerDialogListener(this),
                            hasRentButton);
                }

                // 询价卡片询价点击事件
                new EventClick()
                        .obj_id("video_buttom_series_enquiry_card_button")
                        .page_id(GlobalStatManager.getCurPageId())
                        .group_id(groupId + "")
                        .req_id(videoDetailView.article == null ? "" : videoDetailView.article.mLogPb)
                        .channel_id(videoDetailView.article == null ? "" : videoDetailView.article.mLogPb)
                        .car_series_id(seriesInfo.seriesId + "")
                        .car_series_name(seriesInfo.seriesTitle)
                        .demand_id("102654")
                        .rank(0)
                        .report();
            } else {
                // Shown when any check above fails; no inquiry report is sent in that case.
                ToastUtils.showToastText(videoDetailView.activity, "抱歉，暂无经销商报价！");
            }
        }
    }
}
