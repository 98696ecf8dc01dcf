/*
 * Handles a tap on the car part of the end-of-video dealer card. It opens the bean's open_url
 * through the schema router, then reports a click with clk_position "car". Context, video id and
 * duration come from the layout, and series id and name come from the bean.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.view.View;

import com.ss.android.article.base.feature.detail.model.VideoShoppingGuideInfo.StopAdBean;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;

import java.util.HashMap;

final class CarCardClickListener implements View.OnClickListener {
    final VideoCompleteAdLayout layout;
    final StopAdBean bean;

    CarCardClickListener(VideoCompleteAdLayout layout, StopAdBean bean) {
        this.layout = layout;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        SchemaRouter.open(layout.getContext(), bean.open_url, null, null);

        // Sent below as the map's toString() text, alongside the same push_stage and clk_position
        // given as single params.
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("push_stage", "finish");
        extraParams.put("video_id", layout.getVideoId());
        extraParams.put("series_id", bean.series_id + "");
        extraParams.put("video_duration", layout.getVideoDuration());
        extraParams.put("clk_position", "car");

        new EventClick()
                .obj_id("video_dealer_card")
                .car_series_name(bean.series_name)
                .car_series_id(bean.series_id + "")
                .addSingleParam("push_stage", "finish")
                .extra_params(extraParams.toString())
                .addSingleParam("clk_position", "car")
                .demand_id("101608")
                .report();
    }
}
