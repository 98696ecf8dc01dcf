/*
 * Gson-mapped feed advert that picks its card holder and serves the IPlayModel values a video
 * player reads. createItem reads the server style type and, for the right-image style, measures
 * how many lines the title would wrap to so it can choose between banner and cover holders; feed
 * type 1 gets no holder for any style. The video cover url and size are not mapped from JSON but
 * set through setters, and the getters return whatever was last set. showCreativeAd decides
 * whether the creative button shows by checking the raw ad data against fields each creative type
 * requires.
 */
package com.ss.android.globalcard.simplemodel;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.AppImprInfoBean;
import com.ss.android.globalcard.bean.AutoLabelConfigBean;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.MediaAccountInfoBean;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean;
import com.ss.android.globalcard.bean.RawAdDataBean;
import com.ss.android.globalcard.bean.UgcUserInfoBean;
import com.ss.android.globalcard.holder.FeedAdBannerItem;
import com.ss.android.globalcard.holder.FeedAdCoverItem;
import com.ss.android.globalcard.holder.FeedAdImagesItem;
import com.ss.android.globalcard.holder.FeedAdItem;
import com.ss.android.globalcard.holder.FeedAdSingleImageItem;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;

import java.util.List;

public class FeedAdModel extends FeedBaseModel implements IPlayModel {
    /**
     * Bit flags over video_flag; isAutoPlay tests only bit 0.
     */
    public static final int FLAG_VIDEO_NO_WIFI_AUTO_PLAY = 1 << 0;
    public static final int FLAG_VIDEO_TRANS = 1 << 1;
    public static final String GROUP_STYLE_IMG_RIGHT = "2004";
    public static final String GROUP_STYLE_IMG_THREE = "2005";
    public static final String GROUP_STYLE_IMG_LARGE = "2006";
    public static final String GROUP_STYLE_VIDEO = "2007";
    /**
     * Titles wrapping to at most this many lines use the banner holder, longer ones the cover
     * holder.
     */
    private static final int MAX_STYLE_1_LINE = 2;
    public long adId;
    @SerializedName("media_info")
    public MediaAccountInfoBean mediaAccountInfoBean;
    @SerializedName("dislike_info")
    public MotorDislikeInfoBean mMotorDislikeInfoBean;
    @SerializedName("app_impr_info")
    public AppImprInfoBean appImprInfoBean;

    @SerializedName("raw_ad_data")
    public RawAdDataBean mRawAdDataBean;
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("item_id")
    public String itemId;
    @SerializedName("image_list")
    public List<ImageUrlBean> mImageList;
    @SerializedName("title")
    public String mTitleX;
    @SerializedName("source")
    public String mSource;
    @SerializedName("label")
    public String label;
    @SerializedName("comment_count")
    public String commentCount;
    @SerializedName("share_count")
    public String shareCount;
    @SerializedName("read_count")
    public String readCount;
    @SerializedName("aggr_type")
    public String aggrType;
    @SerializedName("abstract_content")
    public String abstractContent;
    @SerializedName("auto_label_config")
    public AutoLabelConfigBean autoLabelConfigBean;


    public String video_id;
    @SerializedName("video_duration")
    public int videoDuration;


    @SerializedName("user_info")
    public UgcUserInfoBean ugcUserInfoBean;
    @SerializedName("user_verified")
    public boolean userVerified;

    @SerializedName("ad_open_url")
    public String mAdOpenUrl;



    @SerializedName("open_url")
    public String openUrl;
    public int video_flag;

    private String mVideoCoverUrl;
    private int mVideoWidth;
    private int mVideoHeight;


    @SerializedName("motor_top_article")
    public boolean isTop;

    public long cursor;
    /**
     * Width used to measure title wrapping: the short side minus three 15dp margins and another
     * 113dp, computed once at class load.
     */
    private static final int TITLE_WIDTH = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(15.0f) * 3 - LayoutUtils.dpToPx(113.0f);
    private static final int MAX_TITLE_NUM = 25;

    public boolean isClickPlay() {
        return false;
    }

    @Override
    public long getAdId() {
        // 0 when no raw ad data is present.
        return mRawAdDataBean == null ? 0L : mRawAdDataBean.id;
    }

    @Override
    public boolean isAutoPlay() {
        // Autoplays unless bit 0 is set: video_flag 2 gives 2 & 1 = 0 and plays, while 3 gives 1
        // and does not.
        return (video_flag & FLAG_VIDEO_NO_WIFI_AUTO_PLAY) == 0;
    }

    @Override
    public String getVideoCoverUrl() {
        return mVideoCoverUrl;
    }

    /**
     * Cover url, width and height are filled only by these setters and stay null or 0 until they
     * are called.
     */
    public void setVideoCoverUrl(String mVideoCoverUrl) {
        this.mVideoCoverUrl = mVideoCoverUrl;
    }

    @Override
    public String getVideoId() {
        return video_id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public String getAdOpenUrl() {
        return mAdOpenUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    public void setVideoWidth(int mVideoWidth) {
        this.mVideoWidth = mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    public void setVideoHeight(int mVideoHeight) {
        this.mVideoHeight = mVideoHeight;
    }


    @Override
    public SimpleItem createItem(boolean isRecentView) {
        // An empty or null style type gives null, as does an unknown style or any style with feed
        // type 1, so callers must accept a null item.
        String styleType = getServerType();
        if (TextUtils.isEmpty(styleType)) {
            return null;
        }
        switch (styleType) {
            case GROUP_STYLE_IMG_RIGHT:
                // Right-image ads choose by measured title lines: two or fewer lines give the
                // banner holder, three or more the cover holder.
                if (getTitleLines(mTitleX) <= MAX_STYLE_1_LINE) {
                    if (getFeedType() != 1) {
                        return new FeedAdBannerItem(this, isRecentView);
                    }
                } else {
                    if (getFeedType() != 1) {
                        return new FeedAdCoverItem(this, isRecentView);
                    }
                }
                break;
            case GROUP_STYLE_IMG_THREE:
                if (getFeedType() != 1) {
                    return new FeedAdImagesItem(this, isRecentView);
                }
                break;
            case GROUP_STYLE_IMG_LARGE:
                if (getFeedType() != 1) {
                    return new FeedAdItem(this, isRecentView);
                }
                break;
            case GROUP_STYLE_VIDEO:
                if (getFeedType() != 1) {
                    return new FeedAdSingleImageItem(this, isRecentView);
                }
                break;
            default:
                break;
        }
        return null;
    }

    private int getTitleLines(String text) {
        TextPaint paint = new TextPaint();
        // Text size is the app's int value under the key default, read as dp and converted to
        // pixels, so the line count follows that value.
        paint.setTextSize(LayoutUtils.dpToPx(GlobalCardModuleCallbacks.getAppDataCallback().getIntValue("default")));
        int length = 0;
        // A null title counts as 0 lines, which selects the banner holder.
        if (text == null) {
            return length;
        }
        // Only the first 25 characters, the MAX_TITLE_NUM length, are laid out, so longer titles
        // are judged by their opening alone.
        String newString = text.length() > MAX_TITLE_NUM ? text.substring(0, 25) : text;

        // StaticLayout wraps the text at TITLE_WIDTH with no extra line spacing, and its line
        // count is the result.
        StaticLayout staticLayout = new StaticLayout(newString, paint, TITLE_WIDTH,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        length = staticLayout.getLineCount();
        return length;
    }

    @Override
    public String getTitle() {
        return mTitleX;
    }

    @Override
    public String getAvatar() {
        // Avatar and name come from user_info and fall back to an empty string when it is absent.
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
    public String getButtonText() {
        if (mRawAdDataBean != null) {
            return mRawAdDataBean.button_text;
        }
        return "";
    }

    @Override
    public RawAdDataBean getRawAdDataBean() {
        return mRawAdDataBean;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public String getItemId() {
        return itemId;
    }

    public boolean showCreativeAd() {
        // Video ads need only raw ad data to be present; other styles also need valid text
        // creative fields.
        if (isVideoType()) {
            return mRawAdDataBean != null;
        } else {
            return mRawAdDataBean != null && isTextAdCreativeDataValid();
        }
    }

    private boolean isTextAdCreativeDataValid() {
        // Fails at once on missing raw data, an empty or unsupported type, or empty button text.
        if (mRawAdDataBean == null
                || TextUtils.isEmpty(mRawAdDataBean.type)
                || !RawAdDataBean.isSupportCreativeType(mRawAdDataBean.type)
                || TextUtils.isEmpty(mRawAdDataBean.button_text)) {
            return false;
        }
        boolean isBrandCreativeValid = false;
        // Each type needs its own target: action a phone number, form a form url, web any one of
        // ad_open_url, web_url or open_url. Any other type, app included, leaves the flag false.
        if (FeedAdCreativeModel.TYPE_ACTION.equals(mRawAdDataBean.type)) {
            isBrandCreativeValid = !TextUtils.isEmpty(mRawAdDataBean.phone_number);
        } else if (FeedAdCreativeModel.TYPE_FORM.equals(mRawAdDataBean.type)) {
            isBrandCreativeValid = !TextUtils.isEmpty(mRawAdDataBean.form_url);
        } else if (FeedAdCreativeModel.TYPE_WEB.equals(mRawAdDataBean.type)) {
            isBrandCreativeValid = !TextUtils.isEmpty(mAdOpenUrl) || !TextUtils.isEmpty(mRawAdDataBean.web_url) || !TextUtils.isEmpty(openUrl);
        }
        return isBrandCreativeValid;
    }


    public boolean isVideoType() {
        // Video is decided by server type 2007, GROUP_STYLE_VIDEO, not by whether video_id is set.
        return GROUP_STYLE_VIDEO.equals(getServerType());
    }

    /**
     * Token, path and playback values are fixed empty or zero for ads, and isLocal is always
     * false.
     */
    @Override
    public String getAuth() {
        return "";
    }

    @Override
    public long getAuthTokenExpireAt() {
        return 0;
    }

    @Override
    public long getBusinessTokenExpireAt() {
        return 0;
    }

    @Override
    public String getLocalPath() {
        return "";
    }

    @Override
    public int getPlaySp() {
        return 0;
    }

    @Override
    public String getPtoken() {
        return "";
    }

    @Override
    public boolean isLocal() {
        return false;
    }

    @Override
    public boolean isItemInsidePlay() {
        return true;
    }


}
