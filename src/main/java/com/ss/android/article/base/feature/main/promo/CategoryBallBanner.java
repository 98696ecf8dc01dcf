/*
 * Manages a floating promotional ball for operation "3000" on the stream tab. updateForTab
 * inflates the ball from a ViewStub on first use, sizes it from the model's image dimensions,
 * loads its images and schedules a show report. It hides the ball on other tabs, after a close, or
 * when the operation may not show. The dismissed flag from BallCloseListener and the container
 * field used by hideBanner, showBanner and loadOperation carry state between calls. reportBallShow
 * builds the exposure event and ad tracking that both show runnables send.
 */
package com.ss.android.article.base.feature.main.promo;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.feature.main.MainActivity;
import com.ss.android.article.base.feature.operation.OperationManager;
import com.ss.android.article.base.feature.operation.OperationModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.image.FrescoUtils;

public final class CategoryBallBanner {
    /**
     * Set by BallCloseListener; once true, the ball stays hidden for the life of this object.
     */
    boolean dismissed = false;
    private SimpleDraweeView dislikeImage;
    /**
     * Limits recordDisplayById to the first pass that reaches sizing, not every tab switch.
     */
    private boolean firstShow = true;
    private RelativeLayout container;
    MainActivity host;
    private SimpleDraweeView topImage;

    /**
     * Does nothing before updateForTab has inflated the ball.
     */
    public final void hideBanner() {
        if (this.container != null) {
            ViewUtils.setViewVisibility(this.container, View.GONE);
        }
    }

    public final void showBanner() {
        if (this.container != null) {
            ViewUtils.setViewVisibility(this.container, View.VISIBLE);
        }
    }

    public final void loadOperation() {
        // Re-reports a show only while the ball is already visible, posting to a Handler on the
        // calling thread's looper.
        if (this.host != null && this.container != null && ViewUtils.isViewVisible(this.container) && "tab_stream".equals("tab_stream")) {
            OperationModel model = OperationManager.getInstance().getModel("3000");
            // Requires a first image model, because reportBallShow reads its URL and id.
            if (model != null && model.imgModels != null && model.imgModels.size() > 0 && model.imgModels.get(0) != null) {
                new Handler().postDelayed(new BallShowRunnable(this, model), 200);
            }
        }
    }

    public CategoryBallBanner(MainActivity mainActivity) {
        this.host = mainActivity;
    }

    public final void updateForTab(String tab) {
        if (this.host != null && "tab_stream".equals(tab)) {
            // A disallowed operation or an earlier close keeps the ball hidden before any view
            // work.
            if (!OperationManager.getInstance().canShowById("3000") || this.dismissed) {
                hideBanner();
                return;
            }
            // Hidden first, so a model without images or with a zero size leaves the ball hidden.
            hideBanner();
            OperationModel model = OperationManager.getInstance().getModel("3000");
            if (model != null && model.imgModels != null && model.imgModels.size() > 0) {
                // A zero or negative converted size skips the whole show, including inflation and
                // reporting.
                int width = LayoutUtils.dpToPx(model.imgModels.get(0).width);
                int height = LayoutUtils.dpToPx(model.imgModels.get(0).height);
                if (width > 0 && height > 0) {
                    // A ViewStub can be inflated only once, so later calls reuse the views and
                    // listeners found the first time.
                    if (this.container == null && this.container == null && this.host != null) {
                        ((ViewStub) this.host.findViewById(R.id.oq)).inflate();
                        this.container = (RelativeLayout) this.host.findViewById(R.id.b5n);
                        this.topImage = (SimpleDraweeView) this.host.findViewById(R.id.b5o);
                        this.dislikeImage = (SimpleDraweeView) this.host.findViewById(R.id.b5p);
                        this.container.setOnClickListener(new BallClickListener(this));
                        this.dislikeImage.setOnClickListener(new BallCloseListener(this));
                    }
                    ViewUtils.setViewVisibility(this.container, View.VISIBLE);
                    // The show report is posted 200 ms after visibility is set.
                    new Handler().postDelayed(new BallShowDelayedRunnable(this, model), 200);
                    ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    this.container.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams layoutParams2 = this.topImage.getLayoutParams();
                    layoutParams2.width = width;
                    layoutParams2.height = height;
                    this.topImage.setLayoutParams(layoutParams2);
                    FrescoUtils.loadImage(this.topImage, model.imgModels.get(0).url, (int) ViewUtils.dip2Px(this.host, width), (int) ViewUtils.dip2Px(this.host, height));
                    // The close image is decoded at a fixed 17 dp square.
                    FrescoUtils.loadImage(this.dislikeImage, model.dislike_url, (int) ViewUtils.dip2Px(this.host, 17.0f), (int) ViewUtils.dip2Px(this.host, 17.0f));
                    if (this.firstShow) {
                        OperationManager.getInstance().recordDisplayById("3000");
                    }
                    this.firstShow = false;
                }
            }
        } else {
            hideBanner();
        }
    }

    /**
     * Requires a model with at least one image model. For spread-type models with spread data, it
     * adds ad fields and fires the show tracking URLs with the application context.
     */
    static void reportBallShow(OperationModel operationModel) {
        EventShow event = new EventShow();
        event.obj_id("activity_ball_show").page_id("page_category").sub_tab(GlobalStatManager.getCurSubTab()).addSingleParam("material_url", operationModel.imgModels.get(0).url).addSingleParam("material_id", operationModel.imgModels.get(0).id).addSingleParam("card_id", operationModel.id).addSingleParam("ad_target_url", operationModel.schema).demand_id("102331");
        if (!operationModel.is_spread_type || operationModel.raw_spread_data == null) {
            event.addSingleParam("is_ad", "0");
        } else {
            event.addSingleParam("req_id", AdStats.getReqId(operationModel.raw_spread_data));
            event.addSingleParam("log_extra", operationModel.raw_spread_data.log_extra);
            event.addSingleParam("is_ad", "1");
            event.addSingleParam("ad_id", String.valueOf(operationModel.raw_spread_data.id));
            AdStats.trackUrls(operationModel.raw_spread_data.track_url_list, BaseApplication.getApplication());
        }
        event.report();
    }

    /**
     * Runs the stream-tab branch of updateForTab.
     */
    public final void onTabStreamSelected() {
        updateForTab("tab_stream");
    }
}
