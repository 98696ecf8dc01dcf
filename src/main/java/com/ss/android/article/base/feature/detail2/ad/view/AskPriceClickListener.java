/*
 * Handles a tap on the enquiry control of the end-of-video dealer card. It records the query-price
 * source, then opens either a price dialog or the bean's enquiry link depending on a remote
 * switch, and finally reports a click event. The layout supplies the context, video id and
 * duration, and the bean supplies series data and links.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.view.View;

import com.ss.android.article.base.auto.module.ModuleLoader;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.article.base.feature.detail.model.VideoShoppingGuideInfo.StopAdBean;
import com.ss.android.article.common.detail.CarPageNavigator;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;

import java.util.HashMap;

final class AskPriceClickListener implements View.OnClickListener {
    final VideoCompleteAdLayout layout;
    final StopAdBean bean;

    AskPriceClickListener(VideoCompleteAdLayout layout, StopAdBean bean) {
        this.layout = layout;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        // Stored ahead of both navigation branches, so the source tag is recorded whichever path
        // runs.
        QueryPriceTrackerStore.saveQueryPriceTracker("dcd_zt_video_finish");
        // A value of 1 selects the in-app price dialog keyed by series id; any other value opens
        // xunjia_open_url through the schema router instead.
        if (MotorGarageConfig.getInstance().inquiryPriceDialogAb == 1) {
            CarPageNavigator navigator = ModuleLoader.getService(CarPageNavigator.class);
            // With no navigator service registered, nothing opens, but the click is still reported
            // below.
            if (navigator != null) {
                navigator.showAskPriceDialog(layout.getContext(), String.valueOf(bean.series_id));
            }
        } else {
            SchemaRouter.open(layout.getContext(), bean.xunjia_open_url, null, null);
        }


        // Repeats the single params and adds video id and duration; the map is sent as its
        // toString() text in HashMap's brace form, not as separate params.
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("push_stage", "finish");
        extraParams.put("video_id", layout.getVideoId());
        extraParams.put("series_id", bean.series_id + "");
        extraParams.put("video_duration", layout.getVideoDuration());
        extraParams.put("clk_position", "dealer");

        new EventClick()
                .obj_id("video_dealer_card_enquiry")
                .car_series_name(bean.series_name)
                .car_series_id(bean.series_id + "")
                .addSingleParam("push_stage", "finish")
                .addSingleParam("clk_position", "dealer")
                .extra_params(extraParams.toString())
                .demand_id("101608")
                .report();
    }
}
