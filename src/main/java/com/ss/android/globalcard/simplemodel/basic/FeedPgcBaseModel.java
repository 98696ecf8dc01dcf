/*
 * Shared base for article feed cards, whose fields Gson fills from the JSON keys named in
 * @SerializedName. It tells whether an article opens as a web page and whether it has a given
 * label. It logs a one-time event for the feature tag, built from the feature label, server id and
 * log_pb values. It also logs the visible search keywords joined into one string. No JSON key
 * fills validVisibleWords or the feed-label flags here, and only getReportSearchLabels reads the
 * word list.
 */
package com.ss.android.globalcard.simplemodel.basic;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ss.android.globalcard.bean.AppImprInfoBean;
import com.ss.android.globalcard.bean.AutoLabelConfigBean;
import com.ss.android.globalcard.bean.FeatureLabelBean;
import com.ss.android.globalcard.bean.FeedLabelBean;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.MediaAccountInfoBean;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean;
import com.ss.android.globalcard.bean.UgcUserInfoBean;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

import java.util.ArrayList;
import java.util.List;

public abstract class FeedPgcBaseModel extends FeedBaseModel {
    /**
     * articleType value that isWebType checks for.
     */
    public static final int TYPE_WEB = 1;

    @SerializedName("group_id")
    public String groupId;
    @SerializedName("item_id")
    public String itemId;
    @SerializedName("title")
    public String title;
    @SerializedName("abstract_content")
    public String abstractContent;
    @SerializedName("share_count")
    public String shareCount;
    @SerializedName("comment_count")
    public String commentCount;
    @SerializedName("read_count")
    public String readCount;
    @SerializedName("label")
    public String label;
    @SerializedName("source")
    public String source;
    @SerializedName("article_type")
    public int articleType;
    @SerializedName("article_url")
    public String articleUrl;
    @SerializedName("image_list")
    public List<ImageUrlBean> imageList;
    @SerializedName("user_verified")
    public boolean userVerified;
    @SerializedName("aggr_type")
    public String aggrType;
    @SerializedName("motor_top_article")
    public boolean motorTopArticle;
    @SerializedName("auto_label_config")
    public AutoLabelConfigBean autoLabelConfigBean;
    @SerializedName("feature_label")
    public FeatureLabelBean featureLabelBean;
    @SerializedName("app_impr_info")
    public AppImprInfoBean appImprInfoBean;
    @SerializedName("dislike_info")
    public MotorDislikeInfoBean motorDislikeInfoBean;
    @SerializedName("user_info")
    public UgcUserInfoBean ugcUserInfoBean;
    @SerializedName("open_url")
    public String openUrl;
    @SerializedName("media_info")
    public MediaAccountInfoBean mediaAccountInfoBean;
    @SerializedName("search_label")
    public FeedLabelBean feedLabelBean;

    /**
     * Once set, reportPgcTagShowEvent does nothing more for this instance.
     */
    private boolean isShowed;
    public boolean canShowFeedLabels;
    public boolean showFeedLabels;
    /**
     * Starts empty rather than null, so getReportSearchLabels returns an empty string until words
     * are added.
     */
    public List<FeedLabelBean.Word> validVisibleWords = new ArrayList<>();

    /**
     * A web article needs both type 1 and a non-empty URL. Type 1 with an empty articleUrl is not
     * treated as web.
     */
    public boolean isWebType() {
        return articleType == TYPE_WEB && !TextUtils.isEmpty(articleUrl);
    }

    public void reportPgcTagShowEvent() {
        if (isShowed) return;
        // When featureLabelBean or log_pb is missing, the matching event fields stay empty strings
        // rather than null.
        String concernId = "";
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
        GlobalCardModuleCallbacks.getEventCallback().logEventExtended("article_title_tag", "102121", groupId, concernId, openUrl, serverId, channelId, imprId);
        isShowed = true;
    }

    /**
     * True only when label exactly equals the fixed string compared below; a null label or any
     * other text gives false.
     */
    public boolean isHot() {
        if (label == null) return false;
        if (label.equals("热")) return true;
        return false;
    }

    /**
     * Logs on every call, since this event has no shown flag, so callers decide how often it
     * fires.
     */
    public void reportSearchLabelsShowEvent(String pageSource) {
        String reportSearchLabels = getReportSearchLabels();
        GlobalCardModuleCallbacks.getEventCallback().logEvent("article_releated_keyword", "102337", groupId, reportSearchLabels, pageSource);
    }

    /**
     * Joins the non-empty words in list order with "|" and skips null entries and empty words. For
     * example, words a, empty, c give "a|c", and a, b, c give "a|b|c".
     */
    private String getReportSearchLabels() {
        StringBuilder reportSearchLabels = new StringBuilder("");
        if (validVisibleWords != null && !validVisibleWords.isEmpty()) {
            for (int i = 0; i < validVisibleWords.size(); i++) {
                if (validVisibleWords.get(i) != null && !TextUtils.isEmpty(validVisibleWords.get(i).word)) {
                    reportSearchLabels.append(validVisibleWords.get(i).word);
                    if (i != validVisibleWords.size() - 1) {
                        reportSearchLabels.append("|");
                    }
                }
            }
            return reportSearchLabels.toString();
        }
        return "";
    }
}
