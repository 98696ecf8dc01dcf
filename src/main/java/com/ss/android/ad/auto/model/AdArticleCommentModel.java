/*
 * Carries the data for an ad shown as a comment-style list cell, and reports its send, show,
 * click, avatar-click and dislike events. createItem picks the view item from spread_image_mode.
 * All the report methods read the shared fields mGroupId, mLogPb, rank and raw_spread_data, and
 * they pass ad fields drawn from raw_spread_data through AdStats. The show, click and avatar-click
 * reports also notify the app callback after reporting.
 */
package com.ss.android.ad.auto.model;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.ss.android.ad.auto.comment.DateAdCommentItem;
import com.ss.android.ad.auto.comment.ImageCommentItem;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.basicapi.ui.exposure.Logger2;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventDisLike;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ImageUrlBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdArticleCommentModel extends SimpleModel {

    private static final int STYLE_SMALL_IMG = 1;
    private static final int STYLE_MULTI_IMG = 2;
    private static final int STYLE_BIG_IMG = 3;
    public String mGroupId;
    public String mCarSeriesId;
    public String mCarSeriesName;
    /**
     * JSON text. The send, show, click and avatar-click reports parse only its channel_id key,
     * while reportAdDislikeClick passes the whole string as log_pb.
     */
    public String mLogPb;

    /**
     * Sent as decimal text in the rank param of every report.
     */
    public int rank;
    public String mSource;

    public UserInfo user_info;

    public String text;

    public String time;

    /**
     * Source of every ad param in the reports, read through AdStats, and the argument handed to
     * onAdShown and onAdClicked.
     */
    public AutoSpreadBean raw_spread_data;

    public int spread_image_mode;

    /**
     * getAdImage looks only at the first entry.
     */
    public List<ImageUrlBean> image_list;


    /**
     * Author of the comment; reportAdClickAvatar sends user_id and auth_v_type. The annotations
     * name the JSON keys Gson maps, so auth_v_type is filled from vtype.
     */
    public static class UserInfo {

        @SerializedName("user_id")
        public long user_id;

        @SerializedName("user_name")
        public String user_name;

        @SerializedName("vtype")
        public int auth_v_type;

        @SerializedName("avatar_url")
        public String avatar_url;


    }

    /**
     * Returns ImageCommentItem only when spread_image_mode equals STYLE_SMALL_IMG (1). Any other
     * value, such as 0 when the field is never set, or 2 or 3, gives DateAdCommentItem. bool is
     * handed to the item unchanged.
     */
    @Override
    public SimpleItem createItem(boolean bool) {
        if (spread_image_mode == STYLE_SMALL_IMG) {
            return new ImageCommentItem(this, bool);
        }
        return new DateAdCommentItem(this, bool);
    }

    /**
     * Returns the first image, or null when image_list is null or empty, so callers must handle
     * null.
     */
    public ImageUrlBean getAdImage() {
        if (image_list != null && image_list.size() > 0) {
            return image_list.get(0);
        }
        return null;
    }

    /**
     * Reports a show event under obj_id ad_comment_cell_send, but unlike reportAdShow it does not
     * call onAdShown. Any Exception thrown while building or reporting the event is printed and
     * swallowed, so the caller never sees it.
     */
    public void reportAdSend() {
        try {
            Logger2.info("AdArticleCommentModel send");
            String channelId = "";
            // If mLogPb is not valid JSON, the inner catch leaves channelId at its initial value
            // and the event is still reported.
            try {
                channelId = new JSONObject(mLogPb).optString("channel_id");
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            new EventShow()
                    .obj_id("ad_comment_cell_send")
                    .page_id(GlobalStatManager.getCurPageId())
                    .demand_id("103491")
                    .addSingleParam("group_id", mGroupId)
                    .addSingleParam("channel_id", channelId)
                    .addSingleParam("is_ad", AdStats.isAd(raw_spread_data))
                    .addSingleParam("ad_id", AdStats.getAdId(raw_spread_data))
                    .addSingleParam("ad_req_id", AdStats.getReqId(raw_spread_data))
                    .addSingleParam("ad_target_url", AdStats.getTargetUrl(raw_spread_data))
                    .addSingleParam("log_extra", AdStats.getLogExtra(raw_spread_data))
                    .addSingleParam("ad_material_id", AdStats.getMaterialId(raw_spread_data))
                    .addSingleParam("rank", String.valueOf(rank))
                    .report();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * Reports obj_id ad_comment_cell as a show event, then calls onAdShown. The callback runs only
     * if report() returns without throwing, because the shared catch skips it otherwise.
     */
    public void reportAdShow() {
        try {
            String channelId = "";
            try {
                channelId = new JSONObject(mLogPb).optString("channel_id");
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            new EventShow()
                    .obj_id("ad_comment_cell")
                    .page_id(GlobalStatManager.getCurPageId())
                    .demand_id("103491")
                    .addSingleParam("group_id", mGroupId)
                    .addSingleParam("channel_id", channelId)
                    .addSingleParam("is_ad", AdStats.isAd(raw_spread_data))
                    .addSingleParam("ad_id", AdStats.getAdId(raw_spread_data))
                    .addSingleParam("ad_req_id", AdStats.getReqId(raw_spread_data))
                    .addSingleParam("ad_target_url", AdStats.getTargetUrl(raw_spread_data))
                    .addSingleParam("log_extra", AdStats.getLogExtra(raw_spread_data))
                    .addSingleParam("ad_material_id", AdStats.getMaterialId(raw_spread_data))
                    .addSingleParam("rank", String.valueOf(rank))
                    .report();
            GlobalCardModuleCallbacks.getAppUtilsCallback().onAdShown(raw_spread_data);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Sends the same params as reportAdShow, but as an EventClick, and then calls onAdClicked.
     */
    public void reportAdClick() {
        try {
            String channelId = "";
            try {
                channelId = new JSONObject(mLogPb).optString("channel_id");
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            new EventClick()
                    .obj_id("ad_comment_cell")
                    .page_id(GlobalStatManager.getCurPageId())
                    .demand_id("103491")
                    .addSingleParam("group_id", mGroupId)
                    .addSingleParam("channel_id", channelId)
                    .addSingleParam("ad_id", AdStats.getAdId(raw_spread_data))
                    .addSingleParam("is_ad", AdStats.isAd(raw_spread_data))
                    .addSingleParam("ad_id", AdStats.getAdId(raw_spread_data))
                    .addSingleParam("ad_req_id", AdStats.getReqId(raw_spread_data))
                    .addSingleParam("ad_target_url", AdStats.getTargetUrl(raw_spread_data))
                    .addSingleParam("log_extra", AdStats.getLogExtra(raw_spread_data))
                    .addSingleParam("ad_material_id", AdStats.getMaterialId(raw_spread_data))
                    .addSingleParam("rank", String.valueOf(rank))
                    .report();
            GlobalCardModuleCallbacks.getAppUtilsCallback().onAdClicked(raw_spread_data);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Reports entering the author's home page as a click, adding user and car-series params, and
     * also counts it as an ad click through onAdClicked. Its inner catch takes any Exception
     * rather than only JSONException. It sends the request id as req_id, not ad_req_id, and leaves
     * out ad_material_id.
     */
    public void reportAdClickAvatar() {
        try {
            String channelId = "";
            try {
                channelId = new JSONObject(mLogPb).optString("channel_id");
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            new EventClick()
                    .obj_id("enter_user_home_page")
                    .page_id(GlobalStatManager.getCurPageId())
                    .demand_id("103491")
                    .addSingleParam("user_id", String.valueOf(user_info == null ? "" : user_info.user_id))
                    .addSingleParam("user_verify_type", String.valueOf(user_info == null ? "" : user_info.auth_v_type))
                    .addSingleParam("group_id", mGroupId)
                    .addSingleParam("channel_id", channelId)
                    .addSingleParam("car_series_id", mCarSeriesId)
                    .addSingleParam("car_series_name", mCarSeriesName)
                    .addSingleParam("log_extra", AdStats.getLogExtra(raw_spread_data))
                    .addSingleParam("ad_id", AdStats.getAdId(raw_spread_data))
                    .addSingleParam("is_ad", AdStats.isAd(raw_spread_data))
                    .addSingleParam("req_id", AdStats.getReqId(raw_spread_data))
                    .addSingleParam("ad_target_url", AdStats.getTargetUrl(raw_spread_data))
                    .addSingleParam("rank", String.valueOf(rank))
                    .report();
            GlobalCardModuleCallbacks.getAppUtilsCallback().onAdClicked(raw_spread_data);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Reports a dislike with empty filter words, position list, and mGroupId as both group_id and
     * item_id. It has no try/catch, so any exception reaches the caller, and it does not notify
     * the app callback.
     */
    public void reportAdDislikeClick() {
        new EventDisLike()
                .filter_words("")
                .obj_id("ad_comment_cell")
                .log_pb(mLogPb)
                .position("list")
                .page_id(GlobalStatManager.getCurPageId())
                .demand_id("103491")
                .group_id(mGroupId)
                .item_id(mGroupId)
                .addSingleParam("ad_id", AdStats.getAdId(raw_spread_data))
                .addSingleParam("is_ad", AdStats.isAd(raw_spread_data))
                .addSingleParam("log_extra", AdStats.getLogExtra(raw_spread_data))
                .addSingleParam("ad_target_url", AdStats.getTargetUrl(raw_spread_data))
                .addSingleParam("ad_material_id", AdStats.getMaterialId(raw_spread_data))
                .addSingleParam("rank", String.valueOf(rank))
                .report();
    }
}
