/*
 * End-of-video card for a car series, with cover, name, price and an action button filled from a
 * StopAdBean. bindData fills the views and sets bound, showAd shows the card and reports two
 * exposures, and reset clears the flag. A tap on the cover or container opens the series page. A
 * tap on the button opens that page when the series has no dealers, or else the price dialog, and
 * reports a click in either case.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.auto.module.ModuleLoader;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.article.base.feature.detail.model.VideoShoppingGuideInfo;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.common.detail.CarPageNavigator;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.auto.router.SchemaRouter;

public class VideoCompleteSeriesLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Gates showAd; set only at the end of a bindData call with a non-null bean.
     */
    private boolean bound = false;
    private SimpleDraweeView coverImage;
    private TextView seriesNameView;
    private TextView priceView;
    private TextView buttonView;
    private Article article;
    private VideoShoppingGuideInfo.StopAdBean stopAd;
    private LinearLayout containerLayout;

    public VideoCompleteSeriesLayout(Context context) {
        this(context, null);
    }

    public VideoCompleteSeriesLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.rp, this);
        coverImage = findViewById(R.id.as0);
        seriesNameView = findViewById(R.id.v8);
        priceView = findViewById(R.id.akx);
        buttonView = findViewById(R.id.as1);
        containerLayout = findViewById(R.id.a4z);
        coverImage.setOnClickListener(this);
        buttonView.setOnClickListener(this);
        // All three views share onClick, which branches on view id.
        containerLayout.setOnClickListener(this);
    }

    /**
     * Returns false when unbound. Otherwise it shows the view, then reports the button exposure
     * using the button's current text, followed by the card exposure with push_stage "finish".
     */
    public final boolean showAd() {
        if (!bound) {
            return false;
        }
        setVisibility(VISIBLE);
        String curGroupId = "";
        String seriesId = "";
        String seriesName = "";
        if (article != null) {
            curGroupId = String.valueOf(article.getGroupId());
        }
        if (stopAd != null) {
            seriesId = stopAd.series_id + "";
            seriesName = stopAd.series_name;
        }

        new EventShow()
                .obj_id("video_over_inquiry_card_button")
                .page_id(GlobalStatManager.getCurPageId())
                .group_id(TextUtils.isEmpty(curGroupId)? "": curGroupId)
                .car_series_id(seriesId)
                .car_series_name(seriesName)
                .obj_text(buttonView.getText().toString())
                .addSingleParam("list_item_number", "1")
                .rank(0)
                .demand_id("104631")
                .report();

        new EventShow()
                .obj_id("video_over_dealer_card")
                .page_id(GlobalStatManager.getCurPageId())
                .group_id(TextUtils.isEmpty(curGroupId)? "": curGroupId)
                .car_series_id(seriesId)
                .car_series_name(seriesName)
                .addSingleParam("push_stage", "finish")
                .addSingleParam("content_type", "pgc_video")
                .report();
        return true;
    }

    /**
     * Clears only the flag; views and data stay until the next bindData.
     */
    public final void reset() {
        bound = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cover and container act the same: they open open_url and report a "car" click only when
        // the URL is non-empty, and otherwise do nothing.
        if (id == R.id.as0 || id == R.id.a4z) {
            if (stopAd != null && !TextUtils.isEmpty(stopAd.open_url)) {
                SchemaRouter.open(getContext(), stopAd.open_url, null, null);
                reportClick("video_over_dealer_card", "car");
            }
        } else if (id == R.id.as1) {
            // A missing bean or a negative series id ends the tap here, with no event.
            if (stopAd == null || stopAd.series_id < 0) {
                return;
            }

            // Each button tap reports the button exposure again before choosing a branch.
            new EventShow()
                    .obj_id("video_over_inquiry_card_button")
                    .page_id(GlobalStatManager.getCurPageId())
                    .group_id(article == null? "": "" + article.getGroupId())
                    .car_series_id(stopAd == null? "": ""+ stopAd.series_id)
                    .car_series_name(stopAd == null? "": ""+ stopAd.series_name)
                    .addSingleParam("list_item_number", "1")
                    .obj_text(buttonView.getText().toString())
                    .rank(0)
                    .demand_id("104631")
                    .report();

            // With no dealers the button acts as a link to open_url; with dealers it opens the
            // price dialog.
            if (hasNoDealer()) {
                // 没有经销商，点击查看详情
                SchemaRouter.open(getContext(), stopAd.open_url, null, null);
                reportClick("video_over_dealer_card_enquiry", "dealer");
            } else {
                // The tracker is saved before the navigator is looked up; if no navigator is
                // registered, neither the dialog nor the click event follows.
                QueryPriceTrackerStore.saveQueryPriceTracker("dcd_zt_video_finish");
                CarPageNavigator navigator = ModuleLoader.getService(CarPageNavigator.class);
                if (navigator != null) {
                    navigator.showAskPriceDialog(getContext(), String.valueOf(stopAd.series_id));
                    reportClick("video_over_dealer_card_enquiry", "dealer");
                }
            }
        }
    }

    /**
     * Builds a click event from the bound article and bean, leaving group and series fields empty
     * when they are missing.
     */
    private void reportClick(String objId, String clkPosition) {
        String curGroupId = "";
        String seriesId = "";
        String seriesName = "";
        if (article != null) {
            curGroupId = String.valueOf(article.getGroupId());
        }
        if (stopAd != null) {
            seriesId = stopAd.series_id + "";
            seriesName = stopAd.series_name;
        }
        new EventClick()
                .page_id(GlobalStatManager.getCurPageId())
                .obj_id(objId)
                .group_id(curGroupId)
                .car_series_id(seriesId)
                .car_series_name(seriesName)
                .addSingleParam("clk_position", clkPosition)
                .addSingleParam("content_type", "pgc_video")
                .addSingleParam("push_stage", "finish")
                .report();
    }

    /**
     * Unlike the commercial card, this does not hide the view. A null bean returns with bound
     * false and the old data kept. Each text or image is set only when non-empty, so an empty
     * field keeps what the view showed after an earlier bind.
     */
    public final void bindData(VideoShoppingGuideInfo.StopAdBean stopAdBean, Article article) {
        bound = false;
        if (stopAdBean == null) {
            return;
        }
        // A null article keeps the previously bound one.
        if (article != null) {
            this.article = article;
        }
        this.stopAd = stopAdBean;

        if (!TextUtils.isEmpty(stopAdBean.series_name)) {
            UiUtils.setTextSafe(seriesNameView, stopAdBean.series_name);
        }

        if (!TextUtils.isEmpty(stopAdBean.cover)) {
            FrescoUtils.loadImage(coverImage, stopAdBean.cover);
        }

        if (!TextUtils.isEmpty(stopAdBean.official_price_wenan)) {
            UiUtils.setTextSafe(priceView, stopAdBean.official_price_wenan);
        }

        if (!TextUtils.isEmpty(stopAdBean.button_content)) {
            UiUtils.setTextSafe(buttonView, stopAdBean.button_content);
        }

        // Placed after the button_content step so the fixed "查看详情" text overrides it; the button
        // is also enabled.
        if (hasNoDealer()) {
            // 没有经销商，点击查看详情
            buttonView.setEnabled(true);
            UiUtils.setTextSafe(buttonView, "查看详情");
        }

        bound = true;
    }

    /**
     * Treats a null dealerIds list and an empty one alike. It needs stopAd to be non-null, which
     * holds at each call site here.
     */
    private boolean hasNoDealer() {
        return stopAd.dealerIds == null || stopAd.dealerIds.isEmpty();
    }
}
