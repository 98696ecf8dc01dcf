/*
 * Models a recommended-video feed record and serves it to list items, playback, sharing and follow
 * handling through several interfaces. createItem picks a video item from the server type and feed
 * type, and measures the title's wrap count only for the right-video style. Most interface methods
 * read Gson-filled fields and fall back to null, an empty string or 0 when a bean is missing. The
 * digg, bury and favour setters write into the same public fields the getters read, so the model
 * carries UI state changes. reportSeriesEntranceShowEvent logs a series-entrance event at most
 * once per instance, tracked by a transient flag.
 */
package com.ss.android.globalcard.simplemodel.pgc;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.CarSeriesInfoBean;
import com.ss.android.globalcard.bean.DizaoInfo;
import com.ss.android.globalcard.bean.RawAdDataBean;
import com.ss.android.globalcard.bean.ShareInfoBean;
import com.ss.android.globalcard.bean.VideoDetailInfo;
import com.ss.android.globalcard.atlas.RecommendVideoItem;
import com.ss.android.globalcard.atlas.RecommendVideoCardItem;
import com.ss.android.globalcard.atlas.RecommendVideoLongTitleItem;
import com.ss.android.globalcard.atlas.RecommendVideoDetailItem;
import com.ss.android.globalcard.simplemodel.IFeedFollowModel;
import com.ss.android.globalcard.simplemodel.basic.FeedPgcBaseModel;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;
import com.ss.android.globalcard.simplemodel.callback.IShareModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 推荐视频
 */
public class FeedRecommendVideoModel extends FeedPgcBaseModel implements ImpressionItem,
        IFeedFollowModel, IPlayModel, IShareModel {

    /**
     * createItem compares getServerType() with only these two values; any other value makes it
     * return null.
     */
    public static final String GROUP_STYLE_VIDEO_RIGHT = "2100";
    public static final String GROUP_STYLE_VIDEO_LARGE = "2101";

    /**
     * adId feeds the impression "value" key and getAid, but getAdId does not read it.
     */
    public long adId;
    public long cursor;

    @SerializedName("video_id")
    public String videoId;
    @SerializedName("video_duration")
    public int videoDuration;

    /**
     * getVideoWidth and getVideoHeight return these, and the two setters near the end of the class
     * write them.
     */
    public int screenVideoWid;
    public int screenVideoHei;

    @SerializedName("series_entrance_info")
    public CarSeriesInfoBean carSeriesInfoBean;

    /**
     * Logs the event with group id, request id, channel id and series id and name, then sets the
     * flag so later calls return at once. When carSeriesInfoBean is null the method returns
     * without setting the flag, so a call made after the bean is filled can still log. A missing
     * log_pb sends empty strings for req_id and channel_id.
     */
    public void reportSeriesEntranceShowEvent() {
        if (isSeriesEntranceShowed) {
            return;
        }
        if (carSeriesInfoBean == null) {
            return;
        }
        String imprId = "";
        String channelId = "";
        if (log_pb != null) {
            imprId = log_pb.imprId;
            channelId = log_pb.channel_id;
        }
        Map<String, String> m = new HashMap<>();
        m.put("group_id", groupId);
        m.put("req_id", imprId);
        m.put("channel_id", channelId);
        // Concatenating with "" turns concernId into its string form for the string-only map.
        m.put("car_series_id", "" + carSeriesInfoBean.concernId);
        m.put("car_series_name", carSeriesInfoBean.name);
        GlobalCardModuleCallbacks.getEventCallback().logEvent("video_additional_series_card", "102651", m);
        isSeriesEntranceShowed = true;
    }

    /**
     * transient keeps the flag out of Java serialization and, under Gson's default settings, out
     * of JSON, so a model rebuilt from data starts unlogged.
     */
    private transient boolean isSeriesEntranceShowed;

    /**
     * 能否dig
     */
    public boolean user_digg;
    /**
     * 能否不喜欢
     */
    public boolean user_bury;
    /**
     * 是否收藏
     */
    public boolean is_favor;

    public int digg_count;

    public int bury_count;

    public String share_url;


    @SerializedName("video_detail_info")
    public VideoDetailInfo videoDetailInfo;

    @SerializedName("share_info")
    public ShareInfoBean shareInfoBean;

    @SerializedName("dizao_info")
    public DizaoInfo dizaoInfo;


    //标题宽度
    private final static int TITLE_WIDTH = LayoutUtils.getShortSide() - 3 * LayoutUtils.dpToPx(15) -
            LayoutUtils.dpToPx(16 + 97);

    @Override
    public SimpleItem createItem(boolean isDarkModel) {

        // Feed type 1 maps both styles to the detail item before any title measurement is done.
        if (GROUP_STYLE_VIDEO_LARGE.equals(getServerType())) {
            if (getFeedType() == 1) {
                return new RecommendVideoDetailItem(this, isDarkModel);
            }
            return new RecommendVideoItem(this, isDarkModel);
        } else if (GROUP_STYLE_VIDEO_RIGHT.equals(getServerType())) {
            if (getFeedType() == 1) {
                return new RecommendVideoDetailItem(this, isDarkModel);
            }
            // Titles wrapping past two lines select RecommendVideoLongTitleItem; shorter ones select the
            // card item.
            if (getTitleLines() > 2) {
                return new RecommendVideoLongTitleItem(this, isDarkModel);
            } else {
                return new RecommendVideoCardItem(this, isDarkModel);
            }
        }
        return null;
    }

    /**
     * Lays the title out with a new TextPaint sized by dpToPx of the app's "default" int value, at
     * TITLE_WIDTH. TITLE_WIDTH is the short side minus three dpToPx(15) gaps and dpToPx(113),
     * fixed at class load. The result is the wrapped line count.
     */
    private int getTitleLines() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(LayoutUtils.dpToPx(
                GlobalCardModuleCallbacks.getAppDataCallback().getIntValue("default")));
        StaticLayout layout = new StaticLayout(title, paint, TITLE_WIDTH, Layout.Alignment.ALIGN_NORMAL, 1f, 0, false);
        return layout.getLineCount();
    }

    /**
     * Returns 0 whatever adId holds; getAid further down is the accessor that returns the adId
     * field.
     */
    @Override
    public long getAdId() {
        return 0;
    }

    @Override
    public int getImpressionType() {
        return 1;
    }

    @Override
    public String getImpressionId() {
        return groupId;
    }

    @Override
    public JSONObject getImpressionExtras() {
        JSONObject obj = new JSONObject();
        try {
            // Ad ids of zero or less are logged as an empty "value".
            final String adIdString = adId > 0 ? String.valueOf(adId) : "";
            obj.put("value", adIdString);
            if (!TextUtils.isEmpty(itemId)) {
                obj.put("item_id", itemId);
            }
            // This reads the aggrType field, whereas getAggrType returns articleType converted
            // with String.valueOf.
            if (!TextUtils.isEmpty(aggrType)) {
                obj.put("aggr_type", aggrType);
            }
            obj.put("rank", rank);
            obj.put("is_top", motorTopArticle);
            if (appImprInfoBean != null) {
                obj.put("style", appImprInfoBean.style);
                obj.put("sub_style", appImprInfoBean.subStyle);
            }

            if (log_pb != null) {
                obj.put("req_id", log_pb.imprId);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return obj;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    /**
     * Formats a second count as two-digit minutes and seconds, without splitting out hours. For
     * example, 125 gives minute 2 and second 5, so "02:05"; 3725 gives minute 62 and second 5, so
     * "62:05". Since seconds % 3600 % 60 equals seconds % 60, the 3600 step does not change the
     * result. A negative input such as -5 gives minute 0 and second -5, both fall into the zero
     * branches, and the result is "00:00".
     */
    public static String secondsToTimer(int seconds) {
        int minute = 0;
        int second = 0;

        StringBuilder sb = new StringBuilder();
        minute = (seconds / 60);
        second = (seconds % 3600 % 60);

        // Each part comes out with at least two digits: values from 1 to 9 get a leading 0, zero
        // or less becomes "00", and 10 or more is appended as is.
        if (minute >= 10) {
            sb.append(minute);
        } else if (minute > 0) {
            sb.append(0);
            sb.append(minute);
        } else {
            sb.append(0);
            sb.append(0);
        }
        sb.append(":");
        if (second >= 10) {
            sb.append(second);
        } else if (second > 0) {
            sb.append(0);
            sb.append(second);
        } else {
            sb.append(0);
            sb.append(0);
        }
        return sb.toString();
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getPlaySp() {
        return 5;
    }

    @Override
    public boolean isLocal() {
        return false;
    }

    @Override
    public String getLocalPath() {
        return null;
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
    public boolean useDigg() {
        return user_digg;
    }

    @Override
    public boolean useBury() {
        return user_bury;
    }

    @Override
    public boolean isFavor() {
        return is_favor;
    }

    /**
     * Returns the log_pb object's toString form, or null when there is no log_pb.
     */
    @Override
    public String getLogpb() {
        if (log_pb == null) {
            return null;
        }
        return log_pb.toString();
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
    public boolean isItemInsidePlay() {
        return false;
    }

    /**
     * Both this and getVideoCoverUrl return the first image's url, or null when the list is null
     * or empty. This one checks the size directly; the other uses CollectionUtils.
     */
    @Override
    public String getImageUrl() {
        if (imageList != null && imageList.size() > 0) {
            return imageList.get(0).url;
        }
        return null;
    }

    @Override
    public String getVideoCoverUrl() {
        if (!CollectionUtils.isEmpty(imageList)) {
            return imageList.get(0).url;
        }
        return null;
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
    public RawAdDataBean getRawAdDataBean() {
        return null;
    }

    public String getOpenUrl() {
        return null;
    }

    public String getAdOpenUrl() {
        return null;
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public String getAggrType() {
        return String.valueOf(articleType);
    }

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

    /**
     * 设置点赞状态
     */
    @Override
    public void setUserDigg(boolean userDigg) {
        // These setters overwrite the same public fields their getters return, so a later useDigg,
        // isFavor, useBury or count read sees the new value.
        user_digg = userDigg;
    }

    /**
     * 设置收藏状态
     */
    @Override
    public void setFavor(boolean isFavor) {
        is_favor = isFavor;
    }

    /**
     * 设置跌状态
     */
    @Override
    public void setUserUserBury(boolean userBury) {
        user_bury = userBury;
    }

    /**
     * 设置点赞数量
     */
    @Override
    public void setUserDiggCount(int diggCount) {
        digg_count = diggCount;
    }

    /**
     * 设置跌点数量
     */
    @Override
    public void setUserBuryCount(int buryCount) {
        bury_count = buryCount;
    }

    @Override
    public String getMiniProgramPath() {
        // Returns an empty string, not null, when share info is missing; when the bean exists, its
        // weixin_share_schema is returned as is.
        if (shareInfoBean != null)
            return shareInfoBean.weixin_share_schema;
        return "";
    }

    /**
     * 获取作者头像
     */
    @Override
    public String getAvatar() {
        // Returns null when there is no user info bean; getName below follows the same rule for
        // the name.
        if (ugcUserInfoBean != null) {
            return ugcUserInfoBean.avatarUrl;
        }
        return null;
    }

    /**
     * 获取作者姓名
     */
    @Override
    public String getName() {
        if (ugcUserInfoBean != null) {
            return ugcUserInfoBean.name;
        }
        return null;
    }

    @Override
    public boolean isAutoPlay() {
        // Only a directPlay value of exactly 1 turns autoplay on; any other value, or missing
        // detail info, gives false. isClickPlay applies the same test to clickPlay.
        return videoDetailInfo != null && videoDetailInfo.directPlay == 1;
    }

    public boolean isClickPlay() {
        return videoDetailInfo != null && videoDetailInfo.clickPlay == 1;
    }

    @Override
    public String getAuth() {
        // Returns an empty string, never null, when detail info is absent or the auth is empty;
        // getPtoken follows the same rule for playToken.
        if (videoDetailInfo != null && !TextUtils.isEmpty(videoDetailInfo.playAuth)) {
            return videoDetailInfo.playAuth;
        }
        return "";
    }

    @Override
    public String getPtoken() {
        if (videoDetailInfo != null && !TextUtils.isEmpty(videoDetailInfo.playToken)) {
            return videoDetailInfo.playToken;
        }
        return "";
    }

    @Override
    public long getAuthTokenExpireAt() {
        // Returns 0 when detail info is absent; getBusinessTokenExpireAt uses the same fallback.
        if (videoDetailInfo == null) {
            return 0;
        }
        return videoDetailInfo.auth_token_expire_at;
    }

    @Override
    public long getBusinessTokenExpireAt() {
        if (videoDetailInfo == null) {
            return 0;
        }
        return videoDetailInfo.business_token_expire_at;
    }

    public void setScreenVideoWid(int screenVideoWid) {
        this.screenVideoWid = screenVideoWid;
    }

    public void setScreenVideoHei(int screenVideoHei) {
        this.screenVideoHei = screenVideoHei;
    }

    /**
     * hasDizao and hasFeature check only that the bean is present, not what it contains.
     */
    public boolean hasDizao() {
        return dizaoInfo != null;
    }

    public boolean hasFeature() {
        return featureLabelBean != null;
    }

    /**
     * Matches only a non-empty id equal to the media account's mediaId; equalsUserId does the same
     * against the user info's userId.
     */
    private boolean equalsPgcId(String pgcId) {
        return !TextUtils.isEmpty(pgcId) && mediaAccountInfoBean != null
                && pgcId.equals(mediaAccountInfoBean.mediaId);
    }

    private boolean equalsUserId(String userId) {
        return !TextUtils.isEmpty(userId) && ugcUserInfoBean != null
                && userId.equals(ugcUserInfoBean.userId);
    }

    @Override
    public boolean isFollowChanged(String userId, String pgcId, boolean hasFollowed) {
        // The media account's followStatus is reset to 0 on every call, before the ids are
        // compared and whether or not either one matches.
        if (mediaAccountInfoBean != null) {
            mediaAccountInfoBean.followStatus = 0;
        }
        // Returns true when either the user id or the pgc id matches this record; hasFollowed is
        // not read.
        return (equalsUserId(userId) || equalsPgcId(pgcId));
    }

}
