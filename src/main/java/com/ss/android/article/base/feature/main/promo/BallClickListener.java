/*
 * Handles a tap on the floating ball for operation "3000". When the model has a schema, it reports
 * an operation event and a click event, fires the ad click tracking URLs if spread data exists,
 * and opens the schema through the router with the owning CategoryBallBanner's activity. A tap
 * does nothing when there is no model or no schema.
 */
package com.ss.android.article.base.feature.main.promo;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.feature.operation.OperationManager;
import com.ss.android.article.base.feature.operation.OperationModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventOperation;
import com.ss.android.event.GlobalStatManager;

final class BallClickListener implements View.OnClickListener {
    final CategoryBallBanner owner;

    @Override
    public final void onClick(View view) {
        OperationModel model = OperationManager.getInstance().getModel("3000");
        if (model != null && !TextUtils.isEmpty(model.schema)) {
            new EventOperation("activity_category_click").report();
            EventClick event = new EventClick();
            // Material fields come from the first image model, so the model must hold at least
            // one; an empty list would throw here.
            event.page_id("page_category").obj_id("activity_ball_clk").page_id("page_category").sub_tab(GlobalStatManager.getCurSubTab()).addSingleParam("material_url", model.imgModels.get(0).url).addSingleParam("material_id", model.imgModels.get(0).id).addSingleParam("card_id", model.id).addSingleParam("ad_target_url", model.schema).demand_id("102331");
            if (model.raw_spread_data != null) {
                // Click tracking runs whenever spread data exists, even when the model is not
                // flagged as spread type.
                AdStats.sendOrCacheUrls(model.raw_spread_data.click_track_url_list, view.getContext(), true);
            }
            // Ad fields are added only when the model is spread type and also carries spread data;
            // otherwise the event is marked as not an ad.
            if (!model.is_spread_type || model.raw_spread_data == null) {
                event.addSingleParam("is_ad", "0");
            } else {
                event.addSingleParam("req_id", AdStats.getReqId(model.raw_spread_data));
                event.addSingleParam("log_extra", model.raw_spread_data.log_extra);
                event.addSingleParam("is_ad", "1");
                event.addSingleParam("ad_id", String.valueOf(model.raw_spread_data.id));
            }
            event.report();
            SchemaRouter.open(this.owner.host, new UrlBuilder(model.schema).build(), null, null);
        }
    }

    BallClickListener(CategoryBallBanner categoryBallBanner) {
        this.owner = categoryBallBanner;
    }
}
