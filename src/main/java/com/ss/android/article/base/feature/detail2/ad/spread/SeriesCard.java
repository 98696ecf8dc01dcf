/*
 * Binds a car-series promotion card, shown with the video ad, from a bean to logo, title and
 * description views found once in the given container. A valid bind shows the card and attaches a
 * visibility listener and a click listener that call back into trackExposure and trackClick. These
 * report show or click events tagged with the group and channel ids set through the setters and
 * send the bean's tracking URLs. The ids are read when an event fires, so the setters only need to
 * run before the card is seen or tapped.
 */
package com.ss.android.article.base.feature.detail2.ad.spread;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.feature.detail.model.ArticleDetailNewSeriesSpreadBean;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.Logger2;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.view.VisibilityDetectableView;

public final class SeriesCard {
    /**
     * Last bean passed to bind; the click path hands this one to handleAdClick, while the event
     * fields come from the listener's bean, the same object when bound through bind.
     */
    private ArticleDetailNewSeriesSpreadBean seriesBean;
    private TextView description;
    private SimpleDraweeView logo;
    private TextView title;
    private VisibilityDetectableView container;
    private Context context;
    private String groupId;
    private String channelId;

    public SeriesCard(Context context, VisibilityDetectableView container) {
        this.context = context;
        this.container = container;
        // Child views are looked up only when a container is given.
        if (this.container != null) {
            description = (TextView) this.container.findViewById(R.id.o_);
            logo = (SimpleDraweeView) this.container.findViewById(R.id.a1e);
            title = (TextView) this.container.findViewById(R.id.qu);
        }
    }

    public final void bind(ArticleDetailNewSeriesSpreadBean bean) {
        seriesBean = bean;
        // All three of logo, series name and text are required; if any is missing the whole card
        // is hidden and no listeners are attached.
        if (bean == null || TextUtils.isEmpty(bean.brand_logo) || TextUtils.isEmpty(bean.series_name) || TextUtils.isEmpty(bean.text)) {
            // The card is hidden and the method returns before any view is filled.
            UiUtils.setVisibilityIfChanged(container, View.GONE);
            return;
        }
        UiUtils.setVisibilityIfChanged(container, View.VISIBLE);
        FrescoUtils.loadImage(logo, bean.brand_logo);
        title.setText(bean.series_name);
        description.setText(bean.text);
        // Both listeners are replaced on each valid bind and capture this bean.
        container.setOnVisibilityChangedListener(new SeriesCardVisibilityListener(this, bean));
        container.setOnClickListener(new SeriesCardClickListener(this, bean));
    }

    final void trackExposure(ArticleDetailNewSeriesSpreadBean bean, boolean visible) {
        // Only a change to visible is reported; becoming hidden sends nothing.
        if (visible) {
            Logger2.info("visible==========");
            new EventShow().page_id(GlobalStatManager.getCurPageId()).obj_id("ad_video_additional_series_card").group_id(groupId).channel_id(channelId).car_series_id(bean.series_id).car_series_name(bean.series_name).addSingleParam("is_ad", AdStats.isAd(bean)).addSingleParam("ad_id", AdStats.getAdId(bean)).addSingleParam("ad_req_id", AdStats.getReqId(bean)).addSingleParam("ad_target_url", AdStats.getTargetUrl(bean)).addSingleParam("log_extra", AdStats.getLogExtra(bean)).addSingleParam("ad_material_id", AdStats.getMaterialId(bean)).demand_id("103483").report();
            // The final false flag separates exposure URLs from click URLs, which are sent with
            // true.
            AdStats.sendOrCacheUrls(bean.track_url_list, context, false);
        }
    }

    final void trackClick(ArticleDetailNewSeriesSpreadBean bean) {
        // The ad click is handled first, then the click event and click tracking URLs are sent.
        AdStats.handleAdClick(context, seriesBean);
        new EventClick().page_id(GlobalStatManager.getCurPageId()).obj_id("ad_video_additional_series_card").group_id(groupId).channel_id(channelId).car_series_id(bean.series_id).car_series_name(bean.series_name).addSingleParam("is_ad", AdStats.isAd(bean)).addSingleParam("ad_id", AdStats.getAdId(bean)).addSingleParam("ad_req_id", AdStats.getReqId(bean)).addSingleParam("ad_target_url", AdStats.getTargetUrl(bean)).addSingleParam("log_extra", AdStats.getLogExtra(bean)).addSingleParam("ad_material_id", AdStats.getMaterialId(bean)).demand_id("103483").report();
        AdStats.sendOrCacheUrls(bean.click_track_url_list, context, true);
    }

    /**
     * Read when each event is built, not at bind time.
     */
    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
