/*
 * Holds the promotion data for the bottom banner of an ordinary detail page and turns it into
 * analytics. Callers fill mGroupId, mContentType and the info block, then call extractReqId to
 * pull req_id out of the ad's log_extra JSON, and call the report methods to send events or hit
 * tracking URLs. Every method returns without effect when info or its raw_spread_data is missing,
 * so the ad payload must be set before any of them.
 */
package com.ss.android.article.base.feature.detail.model;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.ImageUrlBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通详情页底部推广位数据
 */
public class ArticleDetailSpreadBean {

    public String mGroupId;
    public String mReqId;
    public String mContentType;
    public int type;
    public InfoBean info;
    public static class InfoBean {
        public String title;
        public String open_url;
        public List<ImageUrlBean> image_list;
        public AutoSpreadBean raw_spread_data;
        public boolean mDislikeClicked;
    }

    /**
     * Parses log_extra as a JSON object and copies its req_id. A missing key gives "", and text
     * that cannot be parsed is logged and also gives "".
     */
    public void extractReqId() {
        if (info == null || info.raw_spread_data == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(info.raw_spread_data.log_extra);
            mReqId = jsonObject.optString("req_id", "");
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            mReqId = "";
        }
    }

    /**
     * Sends the same fields as reportShowEvent but under a different obj_id, marking that the
     * banner data was parsed rather than shown. Each ad value is read from raw_spread_data through
     * AdStats.
     */
    public void reportParseSuccessEvent() {
        if (info == null || info.raw_spread_data == null) {
            return;
        }
        new EventShow().page_id(GlobalStatManager.getCurPageId())
                .obj_id("ad_article_buttom_banner_send")
                .group_id(mGroupId)
                .addSingleParam("content_type", mContentType)
                .addSingleParam("is_ad", AdStats.isAd(info.raw_spread_data))
                .addSingleParam("ad_id", AdStats.getAdId(info.raw_spread_data))
                .addSingleParam("ad_req_id", AdStats.getReqId(info.raw_spread_data))
                .addSingleParam("ad_target_url",
                        AdStats.getTargetUrl(info.raw_spread_data))
                .addSingleParam("log_extra", AdStats.getLogExtra(info.raw_spread_data))
                .addSingleParam("ad_material_id", AdStats.getMaterialId(info.raw_spread_data))
                .demand_id("102331")
                .report();
    }

    public void reportShowEvent() {
        if (info == null || info.raw_spread_data == null) {
            return;
        }
        new EventShow().page_id(GlobalStatManager.getCurPageId())
                .obj_id("ad_article_buttom_banner")
                .group_id(mGroupId)
                .addSingleParam("content_type", mContentType)
                .addSingleParam("is_ad", AdStats.isAd(info.raw_spread_data))
                .addSingleParam("ad_id", AdStats.getAdId(info.raw_spread_data))
                .addSingleParam("ad_req_id", AdStats.getReqId(info.raw_spread_data))
                .addSingleParam("ad_target_url", AdStats.getTargetUrl(info.raw_spread_data))
                .addSingleParam("log_extra", AdStats.getLogExtra(info.raw_spread_data))
                .addSingleParam("ad_material_id", AdStats.getMaterialId(info.raw_spread_data))
                .demand_id("102331")
                .report();
    }

    /**
     * Passes the ad's track_url_list to AdStats with the caller's context. Unlike the two events,
     * this one needs a Context.
     */
    public void reportShowTrack(Context context) {
        if (info == null || info.raw_spread_data == null) {
            return;
        }
        //上报展示监测链接
        AdStats.trackUrls(info.raw_spread_data.track_url_list, context);
    }
}
