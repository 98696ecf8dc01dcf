/*
 * Holds one recommended-video feed card and serves it to the player, share and impression code
 * through the interfaces it implements. Gson fills the fields marked with @SerializedName.
 * createItem wraps the model in a GuessLikeVideoHolders row. getImpressionExtras builds the
 * impression JSON from its own fields, inherited fields and three flags computed by
 * isHaveSelectedComment, isCollaborativeFilterTagShow and isHaveFollowBtn. The digg, bury and
 * favor setters write the same fields their getters read, so a toggle shows up in every later
 * read. reportPicTagShowEvent logs its event at most once per instance, tracked by isVideoShowed.
 */
package com.ss.android.globalcard.simplemodel;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.CommentBean;
import com.ss.android.globalcard.bean.HeadLabel;
import com.ss.android.globalcard.bean.RawAdDataBean;
import com.ss.android.globalcard.bean.ShareInfoBean;
import com.ss.android.globalcard.bean.VideoDetailInfo;
import com.ss.android.globalcard.holder.GuessLikeVideoHolders;
import com.ss.android.globalcard.simplemodel.basic.FeedPgcBaseModel;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;
import com.ss.android.globalcard.simplemodel.callback.IShareModel;

import java.util.List;

import org.json.JSONObject;

public class FeedGuessLikeVideoModel extends FeedPgcBaseModel implements ImpressionItem,
        IFeedFollowModel, IPlayModel, IShareModel {
    /**
     * Value returned by getImpressionType for every instance.
     */
    public static final int IMP_TYPE_GROUP = 1;
    public String share_url;
    public String video_id;

    @SerializedName("video_duration")
    public int videoDuration;

    /**
     * Play flags and tokens; every accessor below that reads it returns false, an empty string or
     * 0 when it is null.
     */
    @SerializedName("video_detail_info")
    public VideoDetailInfo videoDetailInfo;

    public int digg_count;
    public int bury_count;
    @SerializedName("user_digg")
    public boolean user_digg;
    public boolean user_bury;
    public boolean user_repin;
    public boolean is_favor;
    /**
     * Read by getAid, getAdId and the impression "value" extra, which writes out only a positive
     * id; 0 or below becomes an empty string.
     */
    public long adId;

    public int screenVideoWid; // 这里里面存储的是视频的宽高，不是屏幕的宽高。
    public int screenVideoHei;

    @SerializedName("share_info")
    public ShareInfoBean shareInfoBean;

    @SerializedName("head_label")
    public HeadLabel head_label;

    /**
     * Scanned by isHaveSelectedComment; only the first entries, up to the configured count, are
     * checked.
     */
    public List<CommentBean> comment_list;

    public long cursor;

    /**
     * Set once reportPicTagShowEvent has logged, so later calls return at once; nothing here
     * resets it.
     */
    private boolean isVideoShowed;

    /**
     * Returns true when a high-quality comment is among the first N comments, where N comes from
     * the feedTopCommentShowCommentCount setting and defaults to 1. With a setting of 3 and two
     * comments, only indexes 0 and 1 are checked. With a setting of 0 or less the loop does not
     * run and the result is false.
     */
    public boolean isHaveSelectedComment() {
        if (comment_list == null || comment_list.isEmpty()) {
            return false;
        }

        Context context = BaseApplication.getApplication().getApplicationContext();
        if (context == null) {
            return false;
        }

        int showCommentNum = 1;
        // Falls back to 1 when the settings object or this entry is missing.
        if (AppSettings2.getInstance(context) != null && AppSettings2.getInstance(context).feedTopCommentShowCommentCount != null) {
            showCommentNum = AppSettings2.getInstance(context).feedTopCommentShowCommentCount.value;
        }
        // Clamping to the list size keeps get(i) in bounds when the setting is larger than the
        // list.
        int loopLength = Math.min(showCommentNum, comment_list.size());
        for (int i = 0; i < loopLength; i++) {
            // Null entries are skipped instead of stopping the scan.
            if (comment_list.get(i) != null && comment_list.get(i).high_quality_comment) {
                return true;
            }
        }
        return false;
    }

    @Override
    public JSONObject getImpressionExtras() {
        JSONObject extra = new JSONObject();
        try {
            extra.put("value", adId > 0 ? String.valueOf(adId) : "");
            if (!TextUtils.isEmpty(itemId)) {
                extra.put("item_id", itemId);
            }

            if (!TextUtils.isEmpty(getPageId())) {
                extra.put("page_id", getPageId());
            }
            if (!TextUtils.isEmpty(getSubTab())) {
                extra.put("sub_tab", getSubTab());
            }
            if (!TextUtils.isEmpty(aggrType)) {
                extra.put("aggr_type", aggrType);
            }
            extra.put("rank", rank);
            extra.put("is_top", motorTopArticle);

            if (this.appImprInfoBean != null) {
                extra.put("style", appImprInfoBean.style);
                extra.put("sub_style", appImprInfoBean.subStyle);
            }

            if (this.log_pb != null) {
                extra.put("req_id", log_pb.imprId);
            }

            // The flags are sent as the strings "1" and "0", not as JSON booleans.
            if (isHaveSelectedComment()) {
                extra.put("have_selected_comment", "1");
            } else {
                extra.put("have_selected_comment", "0");
            }

            // When there is no label name the literal string "null" is sent, not a JSON null.
            if (isCollaborativeFilterTagShow()) {
                extra.put("collaborative_filter_tag", head_label.name);
            } else {
                extra.put("collaborative_filter_tag", "null");
            }
            if (isHaveFollowBtn()) {
                extra.put("have_follow_button", "1");
            } else {
                extra.put("have_follow_button", "0");
            }
            // 添加content_type
            extra.put("content_type", "pgc_video");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return extra;
    }

    /**
     * 是否支持协同过滤
     *
     * @return 是否支持
     */
    private boolean isCollaborativeFilterTagShow() {
        return head_label != null && !TextUtils.isEmpty(head_label.name);
    }

    /**
     * 判断是否有关注按钮
     * 如果有返回true，否则返回false
     */
    private boolean isHaveFollowBtn() {
        // The checks run in order, and any one of them hides the button: no media account, an
        // account that belongs to the logged-in user, the user profile page, or a follow already
        // confirmed from the network. A follow flag without isFollowFromNet still counts as having
        // a button.
        if (mediaAccountInfoBean == null) {
            return false;
        }
        // The logged-in user id is turned into a string before it is compared with the account's
        // userId.
        if (GlobalCardModuleCallbacks.getSpipeDataCallback().isSpipeLogin() && String.valueOf(GlobalCardModuleCallbacks.getSpipeDataCallback().getSpipeUserId()).equals(mediaAccountInfoBean.userId)) {
            return false;
        }
        if ("page_user_profile".equals(getPageId())) {
            return false;
        }
        if (mediaAccountInfoBean.follow && mediaAccountInfoBean.isFollowFromNet) {
            return false;
        }

        return true;
    }

    @Override
    public String getImpressionId() {
        // Impressions are keyed by groupId, the same value that getGroupId returns.
        return groupId;
    }

    @Override
    public SimpleItem createItem(boolean isAppend) {
        return new GuessLikeVideoHolders(this, isAppend);
    }

    @Override
    public String getImageUrl() {
        // Returns null when there are no images, while getVideoCoverUrl returns an empty string in
        // the same case.
        if (imageList != null && imageList.size() > 0) {
            return imageList.get(0).url;
        }
        return null;
    }

    @Override
    public String getVideoId() {
        return video_id;
    }

    @Override
    public String getButtonText() {
        return "";
    }

    @Override
    public String getLabel() {
        return label;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    @Override
    public String getLocalPath() {
        return "";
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
    public RawAdDataBean getRawAdDataBean() {
        return null;
    }

    @Override
    public boolean isItemInsidePlay() {
        return false;
    }

    @Override
    public int getPlaySp() {
        return 5;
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

    @Override
    public String getLogpb() {
        // Sends the string form of log_pb, or null when it is absent.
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
        if (CollectionUtils.isEmpty(imageList)) {
            return "";
        }
        return imageList.get(0).url;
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
     * These setters write the fields that useDigg, useBury, isFavor and the count getters read, so
     * a change is visible to every later reader of this instance.
     */
    @Override
    public void setUserDigg(boolean userDigg) {
        this.user_digg = userDigg;
    }

    @Override
    public void setFavor(boolean favor) {
        this.is_favor = favor;
    }

    @Override
    public void setUserUserBury(boolean userBury) {
        this.user_bury = userBury;
    }

    @Override
    public void setUserDiggCount(int diggCount) {
        this.digg_count = diggCount;
    }

    @Override
    public void setUserBuryCount(int buryCount) {
        this.bury_count = buryCount;
    }

    public String getAdOpenUrl() {
        return "";
    }

    @Override
    public String getMiniProgramPath() {
        // Comes from the share info's weixin schema; empty when share info is missing.
        if (shareInfoBean != null) {
            return shareInfoBean.weixin_share_schema;
        }
        return "";
    }

    @Override
    public String getAvatar() {
        // Avatar and name come from ugcUserInfoBean, not from the mediaAccountInfoBean that the
        // follow logic uses.
        if (ugcUserInfoBean != null) {
            return ugcUserInfoBean.avatarUrl;
        }
        return "";
    }

    @Override
    public String getName() {
        if (ugcUserInfoBean != null) {
            return ugcUserInfoBean.name;
        }
        return "";
    }

    @Override
    public long getAdId() {
        return adId;
    }

    public boolean isClickPlay() {
        // Click-to-play and auto-play each count as on only when the matching flag is exactly 1.
        if (videoDetailInfo == null) {
            return false;
        }
        return videoDetailInfo.clickPlay == 1;
    }

    @Override
    public boolean isAutoPlay() {
        if (videoDetailInfo == null) {
            return false;
        }
        return videoDetailInfo.directPlay == 1;
    }

    @Override
    public String getAuth() {
        if (videoDetailInfo == null) {
            return "";
        }
        // Both token getters turn a null or empty value into an empty string.
        if (!TextUtils.isEmpty(videoDetailInfo.playAuth)) {
            return videoDetailInfo.playAuth;
        }
        return "";
    }

    @Override
    public String getPtoken() {
        if (videoDetailInfo == null) {
            return "";
        }
        if (!TextUtils.isEmpty(videoDetailInfo.playToken)) {
            return videoDetailInfo.playToken;
        }
        return "";
    }

    @Override
    public long getAuthTokenExpireAt() {
        // Returns 0 when there is no detail info.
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

    @Override
    public int getImpressionType() {
        return IMP_TYPE_GROUP;
    }


    public void setScreenVideoWid(int screenVideoWid) {
        this.screenVideoWid = screenVideoWid;
    }

    public void setScreenVideoHei(int screenVideoHei) {
        this.screenVideoHei = screenVideoHei;
    }

    @Override
    public boolean isFollowChanged(String userId, String pgcId, boolean isFollow) {
        if (mediaAccountInfoBean != null) {
            mediaAccountInfoBean.followStatus = 0;
        }
        return equalsUserId(userId) || equalsPgcId(pgcId);
    }

    private boolean equalsPgcId(String pgcId) {
        // An empty id never matches, so two empty ids are not treated as equal.
        if (TextUtils.isEmpty(pgcId) || mediaAccountInfoBean == null) {
            return false;
        }
        return pgcId.equals(mediaAccountInfoBean.mediaId);
    }

    private boolean equalsUserId(String userId) {
        if (TextUtils.isEmpty(userId) || ugcUserInfoBean == null) {
            return false;
        }
        return userId.equals(ugcUserInfoBean.userId);
    }

    public void reportPicTagShowEvent() {
        // This guard makes the event fire once per model instance.
        if (isVideoShowed) {
            return;
        }
        String concernId = "";
        // This local openUrl hides the inherited field of the same name, so the field that
        // getOpenUrl reads stays unchanged.
        String openUrl = "";
        if (featureLabelBean != null) {
            concernId = featureLabelBean.concernId;
            openUrl = featureLabelBean.openUrl;
        }
        String serverId = getServerId();
        String channelId = "";
        String imprId = "";
        if (log_pb != null) {
            channelId = log_pb.channel_id;
            imprId = log_pb.imprId;
        }
        // A missing feature label or log_pb is sent as empty strings instead of skipping the
        // event.
        GlobalCardModuleCallbacks.getEventCallback().logEvent("article_title_tag", "102236", groupId, concernId, openUrl, serverId, channelId, imprId);
        // Set only after logEvent returns, so an exception from logging leaves it false and a
        // later call tries again.
        isVideoShowed = true;
    }
}
