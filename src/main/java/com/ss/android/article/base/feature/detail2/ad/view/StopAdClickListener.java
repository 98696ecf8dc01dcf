/*
 * Handles a tap on the dealer enquiry part of the paused-video ad. It saves an enquiry tracking
 * source, then opens either an in-app ask-price dialog or the bean's xunjia_open_url, as chosen by
 * a remote config flag. Finally it reports a click event tagged with the stop push stage and the
 * dealer click position.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.view.View;

import com.ss.android.article.base.auto.module.ModuleLoader;
import com.ss.android.article.base.feature.detail.model.VideoShoppingGuideInfo;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.article.common.detail.CarPageNavigator;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;

import java.util.HashMap;

final class StopAdClickListener implements View.OnClickListener {
    final VideoPauseAdLayout layout;
    final VideoShoppingGuideInfo.StopAdBean stopAdBean;

    StopAdClickListener(VideoPauseAdLayout videoPauseAdLayout, VideoShoppingGuideInfo.StopAdBean stopAdBean) {
        this.layout = videoPauseAdLayout;
        this.stopAdBean = stopAdBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Nothing runs without a stopAd, because the event below reads its series fields without a
        // check.
        if (this.layout.stopAd == null) {
            return;
        }
        // The tracking source is saved before the dialog or page opens, so it is already stored
        // when either one starts.
        QueryPriceTrackerStore.saveQueryPriceTracker("dcd_zt_video_stop");
        // A flag value of 1 opens the dialog, keyed by the bean's series_id as a string. Any other
        // value, for example 0, opens the schema URL instead.
        if (MotorGarageConfig.getInstance().inquiryPriceDialogAb == 1) {
            ModuleLoader.getService(CarPageNavigator.class).showAskPriceDialog(this.layout.getContext(), String.valueOf(this.stopAdBean.series_id));
        } else {
            SchemaRouter.open(this.layout.getContext(), this.stopAdBean.xunjia_open_url, null, null);
        }
        HashMap hashMap = new HashMap();
        hashMap.put("push_stage", "stop");
        hashMap.put("video_id", this.layout.getVideoId());
        hashMap.put("series_id", this.layout.stopAd.series_id + "");
        hashMap.put("video_duration", this.layout.getVideoDuration());
        hashMap.put("clk_position", "dealer");
        // Same event shape as the car tap, but with an enquiry obj_id and clk_position set to
        // dealer.
        new EventClick().obj_id("video_dealer_card_enquiry").car_series_name(this.layout.stopAd.series_name).car_series_id(this.layout.stopAd.series_id + "").addSingleParam("push_stage", "stop").addSingleParam("clk_position", "dealer").demand_id("101608").extra_params(hashMap.toString()).report();
    }
}
