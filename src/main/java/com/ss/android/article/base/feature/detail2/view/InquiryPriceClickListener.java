/*
 * Handles the series ask-price button under a video. A click first stores a query-price tracker
 * tag and then checks the series data. If the data is incomplete it shows a toast and stops.
 * Otherwise it opens the inquiry_price schema page when no city is set, or asks the
 * CarPageNavigator service for the dealer dialog, whose show and hide states DealerDialogCallback
 * posts as events. Only after routing is a click event reported.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.article.base.auto.module.ModuleLoader;
import com.ss.android.article.base.feature.detail.model.AdSingleCarSeriesInfo;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.article.common.detail.CarPageNavigator;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

final class InquiryPriceClickListener implements View.OnClickListener {
    final View hostView;
    final AdSingleCarSeriesInfo seriesInfo;
    final long groupId;
    final Article article;

    InquiryPriceClickListener(View hostView, AdSingleCarSeriesInfo seriesInfo, long groupId, Article article) {
        this.hostView = hostView;
        this.seriesInfo = seriesInfo;
        this.groupId = groupId;
        this.article = article;
    }

    @Override
    public final void onClick(View v) {
        // Saved before validation, so the tag is stored even when the click ends in the no-quote
        // toast.
        QueryPriceTrackerStore.saveQueryPriceTracker("dcd_zt_video_bottom");
        AdSingleCarSeriesInfo.CarModelsListBean carModelsListBean = seriesInfo.getValidCarModelsListBean();
        // Every field the routing below needs must be present: a car model, a series title, a
        // non-negative series id and dealer ids. If any is missing, the method returns here and
        // nothing is routed or reported.
        if (carModelsListBean == null || TextUtils.isEmpty(seriesInfo.seriesTitle) || seriesInfo.seriesId < 0 || TextUtils.isEmpty(seriesInfo.getDealerIds())) {
            ToastUtils.showToastText(hostView.getContext(), "抱歉，暂无经销商报价！");
            return;
        }
        // Without a chosen city the dealer dialog is skipped and a standalone inquiry page is
        // opened instead, with series and car identifiers passed as URL parameters.
        if (CityManager.getInstance(hostView.getContext()).hasNoCity()) {
            UrlBuilder builder = new UrlBuilder("sslocal://inquiry_price");
            builder.addParam("series_id", seriesInfo.seriesId);
            builder.addParam("series_name", seriesInfo.seriesTitle);
            builder.addParam("car_id", carModelsListBean.car_id);
            builder.addParam("car_name", carModelsListBean.car_name);
            SchemaRouter.open(hostView.getContext(), builder.build(), null, null);
        } else {
            // The callback wraps this listener so the dialog's show and hide reach the message
            // bus.
            ModuleLoader.getService(CarPageNavigator.class).showAskPriceDialog(hostView.getContext(),
                    String.valueOf(seriesInfo.seriesId + ""), new DealerDialogCallback(this));
        }
        // Reached on both routing branches; numeric ids become decimal strings, e.g. a groupId of
        // 42 is sent as "42", and a null article gives empty strings.
        new EventClick()
                .obj_id("video_buttom_series_enquiry_card_button")
                .page_id(GlobalStatManager.getCurPageId())
                .group_id(groupId+ "")
                .req_id(article == null ? "" : article.mLogPb)
                .channel_id(article == null ? "" : article.mLogPb)
                .car_series_id(seriesInfo.seriesId + "")
                .car_series_name(seriesInfo.seriesTitle)
                .demand_id("102654")
                .rank(0)
                .report();
    }
    
}
