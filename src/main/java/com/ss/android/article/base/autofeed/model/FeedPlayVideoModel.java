/*
 * Holds one feed video card's data and exposes it through the impression, play and share
 * interfaces. The @SerializedName annotations map JSON keys to fields for Gson. Most getters
 * return a field directly, or read a nested bean with a null fallback, while several play and
 * viewability values are fixed constants. The scaled cover size is not part of the data:
 * FeedPlayVideoItem writes it during binding, and getVideoWidth/Height return 0 until then.
 * createItem builds the matching FeedPlayVideoItem, and the digg, bury and favor setters change
 * state that the item shows on its next bind.
 */
package com.ss.android.article.base.autofeed.model;

import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.AppImprInfoBean;
import com.ss.android.globalcard.bean.AutoLabelConfigBean;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.MediaAccountInfoBean;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean;
import com.ss.android.globalcard.bean.RawAdDataBean;
import com.ss.android.globalcard.bean.ShareInfoBean;
import com.ss.android.globalcard.bean.UgcUserInfoBean;
import com.ss.android.globalcard.bean.VideoDetailInfo;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;
import com.ss.android.globalcard.simplemodel.callback.IShareModel;

import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("serial")
public class FeedPlayVideoModel extends FeedBaseModel implements ImpressionItem, IPlayModel, IShareModel {

    public static final String GROUP_STYLE_VIDEO_LARGE_PLUS = "2141";
    @SerializedName("auto_label_config")
    public AutoLabelConfigBean autoLabelConfigBean;
    @SerializedName("open_url")
    public String openUrl;
    public String video_id;

    @SerializedName("abstract_content")
    public String abstractContent;

    @SerializedName("video_duration")
    public int videoDuration;

    public String share_url;

    @SerializedName("share_info")
    public ShareInfoBean shareInfoBean;

    @SerializedName("image_list")
    public List<ImageUrlBean> imageList;


    @SerializedName("label")
    public String label;

    @SerializedName("aggr_type")
    public String aggrType;

    @SerializedName("share_count")
    public String shareCount;

    /**
     * This is kept as a String; FeedPlayVideoItem parses it with Integer.valueOf for display.
     */
    @SerializedName("comment_count")
    public String commentCount;

    @SerializedName("user_info")
    public UgcUserInfoBean ugcUserInfoBean;

    @SerializedName("video_detail_info")
    public VideoDetailInfo videoDetailInfo;

    @SerializedName("group_id")
    public String groupId;

    @SerializedName("item_id")
    public String itemId;

    @SerializedName("media_info")
    public MediaAccountInfoBean mediaAccountInfoBean;

    @SerializedName("dislike_info")
    public MotorDislikeInfoBean motorDislikeInfoBean;

    @SerializedName("read_count")
    public String readCount;

    @SerializedName("title")
    public String title;

    @SerializedName("source")
    public String source;

    @SerializedName("app_impr_info")
    public AppImprInfoBean appImprInfoBean;

    @SerializedName("motor_top_article")
    public boolean isTop;

    @SerializedName("user_verified")
    public boolean userVerified;


    public boolean is_favor;
    public int digg_count;
    public int bury_count;
    public boolean user_digg;
    public boolean user_repin;
    public boolean user_bury;

    /**
     * Filled by FeedPlayVideoItem.bindVideoCover from the scaled cover size, and 0 until a cover
     * with an image has been bound.
     */
    public int screenVideoWid;
    public int screenVideoHei;
    public long adId;
    public long cursor;



    @Override
    public String getImpressionId() {
        return groupId;
    }

    /**
     * Builds a new JSONObject on every call. "value", "rank" and "is_top" are always written, and
     * the other keys only when their source is present. If a put throws, the stack trace is
     * printed and the partly filled object is still returned.
     */
    @Override
    public JSONObject getImpressionExtras() {
        JSONObject object = new JSONObject();
        try {
            // Only a positive adId is written as text. For example adId 0 or -1 gives "value": "",
            // and 42 gives "42".
            object.put("value", adId > 0 ? String.valueOf(adId) : "");

            if (!TextUtils.isEmpty(itemId)) {
                object.put("item_id", itemId);
            }
            if (!TextUtils.isEmpty(aggrType)) {
                object.put("aggr_type", aggrType);
            }
            // rank and log_pb are not declared in this class, so they come from FeedBaseModel.
            object.put("rank",rank);
            object.put("is_top",isTop);
            if (appImprInfoBean != null) {
                object.put("style", appImprInfoBean.style);
                object.put("sub_style", appImprInfoBean.subStyle);
            }
            if (log_pb != null) {
                object.put("req_id",(log_pb.imprId));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return object;
    }

    @Override
    public String getButtonText() {
        return "";
    }

    public String getAdOpenUrl() {
        return "";
    }

    @Override
    public boolean isItemInsidePlay() {
        return false;
    }


    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new FeedPlayVideoItem(this, showNegativeFeedback);
    }

    /**
     * With no images this returns null, whereas getVideoCoverUrl returns an empty string for the
     * same case.
     */
    @Override
    public String getImageUrl() {
        return imageList != null && imageList.size() > 0 ? imageList.get(0).url : null;
    }

    @Override
    public String getVideoId() {
        return video_id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    @Override
    public int getVideoWidth() {
        return screenVideoWid;
    }

    @Override
    public int getVideoHeight() {
        return screenVideoHei;
    }

    @Override
    public boolean isLocal() {
        return false;
    }

    @Override
    public int getPlaySp() {
        return 5;
    }

    /**
     * The viewability duration and percentage and the minimum valid duration are fixed at zero
     * rather than taken from the data.
     */
    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public int getImpressionType() {
        return 1;
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    public boolean isClickPlay() {
        return true;
    }

    /**
     * Both token expiries fall back to 0 when videoDetailInfo is absent.
     */
    @Override
    public long getBusinessTokenExpireAt() {
        return videoDetailInfo == null ? 0 : videoDetailInfo.business_token_expire_at;
    }

    @Override
    public RawAdDataBean getRawAdDataBean() {
        return null;
    }

    @Override
    public String getLocalPath() {
        return "";
    }

    @Override
    public long getAdId() {
        return adId;
    }

    @Override
    public String getMiniProgramPath() {
        return shareInfoBean != null ? shareInfoBean.weixin_share_schema : "";
    }

    @Override
    public String getAuth() {
        // A null detail object, a null token and an empty token all give "", so callers never get
        // null from this method.
        return videoDetailInfo != null && !TextUtils.isEmpty(videoDetailInfo.playAuth) ? videoDetailInfo.playAuth : "";
    }

    @Override
    public String getPtoken() {
        return videoDetailInfo != null && !TextUtils.isEmpty(videoDetailInfo.playToken) ? videoDetailInfo.playToken : "";
    }

    @Override
    public long getAuthTokenExpireAt() {
        return videoDetailInfo == null ? 0 : videoDetailInfo.auth_token_expire_at;
    }

    @Override
    public String getLogpb() {
        // Unlike the other string getters here, this returns null when log_pb is absent.
        if (log_pb != null) {
            return log_pb.toString();
        }
        return null;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public String getItemId() {
        return itemId;
    }

    @Override
    public String getVideoCoverUrl() {
        return CollectionUtils.isEmpty(imageList) ? "" : imageList.get(0).url;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getAbstractContent() {
        return abstractContent;
    }

    @Override
    public String getShareUrl() {
        return share_url;
    }

    @Override
    public String getAggrType() {
        return aggrType;
    }

    /**
     * getAid and getAdId return the same adId field.
     */
    @Override
    public long getAid() {
        return adId;
    }

    @Override
    public int getUserDiggCount() {
        return digg_count;
    }

    @Override
    public int getUserBuryCount() {
        return bury_count;
    }

    @Override
    public boolean isAutoPlay() {
        // Auto-play is true only when detail info exists and directPlay is exactly 1. Any other
        // value, or no detail info, gives false.
        return videoDetailInfo != null && videoDetailInfo.directPlay == 1;
    }

    @Override
    public boolean useDigg() {
        return user_digg;
    }

    @Override
    public void setUserDigg(boolean use) {
        // Only the flag changes here; the count is updated separately through setUserDiggCount.
        // The item's selected state follows this flag on the next full bind.
        this.user_digg = use;
    }

    @Override
    public boolean isFavor() {
        return is_favor;
    }

    @Override
    public void setFavor(boolean use) {
        this.is_favor = use;
    }

    @Override
    public boolean useBury() {
        return user_bury;
    }

    @Override
    public void setUserUserBury(boolean use) {
        this.user_bury = use;
    }

    @Override
    public void setUserDiggCount(int diggCount) {
        this.digg_count = diggCount;
    }

    @Override
    public void setUserBuryCount(int buryCount) {
        this.bury_count = buryCount;
    }

    @Override
    public String getAvatar() {
        // Missing user info gives an empty string, the same fallback that bindBottomAuthor uses
        // for the displayed name.
        return ugcUserInfoBean != null ? ugcUserInfoBean.avatarUrl : "";
    }

    @Override
    public String getName() {
        return ugcUserInfoBean != null ? ugcUserInfoBean.name : "";
    }

    /**
     * Called from FeedPlayVideoItem.bindVideoCover; getVideoWidth returns this value.
     */
    public void setScreenVideoWid(int screenVideoWid) {
        this.screenVideoWid = screenVideoWid;
    }

    public void setScreenVideoHei(int screenVideoHei) {
        this.screenVideoHei = screenVideoHei;
    }


}
