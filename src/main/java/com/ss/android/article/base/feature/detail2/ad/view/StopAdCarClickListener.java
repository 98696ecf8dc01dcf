/*
 * Handles a tap on the car area of the paused-video ad. It first routes to the bean's open_url,
 * then reports a click event tagged with the stop push stage and the car click position. The
 * series fields for that event come from the layout's stopAd rather than from the bean held here,
 * so stopAd must be non-null at click time.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.view.View;

import com.ss.android.article.base.feature.detail.model.VideoShoppingGuideInfo;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;

import java.util.HashMap;

final class StopAdCarClickListener implements View.OnClickListener {
    final VideoPauseAdLayout layout;
    final VideoShoppingGuideInfo.StopAdBean stopAdBean;

    StopAdCarClickListener(VideoPauseAdLayout videoPauseAdLayout, VideoShoppingGuideInfo.StopAdBean stopAdBean) {
        this.layout = videoPauseAdLayout;
        this.stopAdBean = stopAdBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SchemaRouter.open(this.layout.getContext(), this.stopAdBean.open_url, null, null);
        HashMap hashMap = new HashMap();
        hashMap.put("push_stage", "stop");
        hashMap.put("video_id", this.layout.getVideoId());
        // The numeric series_id becomes a string by concatenation, and the same conversion feeds
        // car_series_id below.
        hashMap.put("series_id", this.layout.stopAd.series_id + "");
        hashMap.put("video_duration", this.layout.getVideoDuration());
        hashMap.put("clk_position", "car");
        // The map's toString() text goes into extra_params, in HashMap order. So push_stage and
        // clk_position appear both as single params and inside that text.
        new EventClick().obj_id("video_dealer_card").car_series_name(this.layout.stopAd.series_name).car_series_id(this.layout.stopAd.series_id + "").addSingleParam("push_stage", "stop").addSingleParam("clk_position", "car").demand_id("101608").extra_params(hashMap.toString()).report();
    }
}
