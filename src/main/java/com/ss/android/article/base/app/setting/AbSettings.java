/*
 * Holds a set of integer, string and JSON settings as package-private fields and exposes them
 * through getters, most of which turn an int flag into a boolean. The base loadData, saveData and
 * tryUpdateAppSetting do nothing (the last reports no change). Reading, writing and updating are
 * done by the AbSettings$$Impl subclass in the same package, which assigns these fields directly.
 * The immersive status bar query is also answered from one of these fields.
 */
package com.ss.android.article.base.app.setting;

import android.content.SharedPreferences;
import android.support.annotation.Keep;

import com.bytedance.article.common.setting.ISettings;
import com.bytedance.article.common.setting.SettingKey;
import com.ss.android.common.util.ImmersiveStatusBar;

import org.json.JSONObject;

@Keep
public class AbSettings implements ISettings, ImmersiveStatusBar.ImmersiveSupport {

    @SettingKey
    int mEnableArticleRecord;

    @SettingKey
    int mIsGalleryFlat;

    @SettingKey
    int mIsShowWatermark;

    @SettingKey
    int videoRecDetailAd;

    /* Video Detail page */
    @SettingKey
    int mIsVideoMultiResolutionEnabled;

    @SettingKey
    int mIsVideoDiagnosisEnabled;
    /**
     * Getters written with > 0 treat negative values as off, unlike the != 0 getters. For example,
     * a flag of -1 gives false here but true from isGalleryFlat.
     */
    public boolean videoRecForDetailAd() {
        return videoRecDetailAd > 0;
    }

    public boolean isVideoMultiResolutionEnabled() {
        return mIsVideoMultiResolutionEnabled > 0;
    }

    public boolean isVideoDiagnosisEnabled() {
        return mIsVideoDiagnosisEnabled > 0;
    }

    /* Video Detail page */

    @SettingKey
    int mIsVideoRelatedButtonEnabled;

    @SettingKey
    int mIsTitleBold;

    @SettingKey
    JSONObject mKeepNotificationSettings;

    // Video Finish new UI ABTest.
    @SettingKey
    int mVideoFinishNewUI;

    @SettingKey
    int mPersisitVivoMultiWindow;

    /**
     * 是否使用通过Ip访问视频链接
     */
    @SettingKey
    int mVideoUseIpUrl;

    /**
     * Any non-zero value, including negatives, enables the new finish UI.
     */
    public boolean isUseVideoFinishNewUI() {
        return mVideoFinishNewUI != 0;
    }

    /* 平铺长图模式 enable state */
    public boolean isGalleryFlat() {
        return mIsGalleryFlat != 0;
    }

    public boolean isVideoDetailRelatedButtonEnabled() {
        return mIsVideoRelatedButtonEnabled > 0;
    }

    public boolean isTitleBold() {
        return mIsTitleBold > 0;
    }

    @SettingKey
    int mIsLoadImage4G;

    public boolean isLoadImage4G() {
        return mIsLoadImage4G > 0;
    }

    @SettingKey
    int mIsEnableImmeresedStatusBar;
    /**
     * The stored default of 1 means the immersed status bar is on until a setting of 0 or below
     * arrives.
     */
    @Override
    public boolean isEnableImmersedStatusBar() {
         return mIsEnableImmeresedStatusBar > 0;
    }

    /**
     * Returning false gives the subclass a starting point of no change to build its result on.
     */
    @Override
    public boolean tryUpdateAppSetting(JSONObject json) {
        return false;
    }

    /**
     * 刷新引导的网页地址
     */
    @SettingKey
    String mRefreshGuideUrl;
    /**
     * Returns null until loadData or an update containing user_refresh_guide_url has set the
     * field.
     */
    public String getRefreshGuideUrl() {
        return mRefreshGuideUrl;
    }

    /**
     * 用户上下刷新引导弹框样式
     */
    @SettingKey
    int mUserRefreshGuideType;
    /**
     * The raw int is returned unchanged, so callers decide what each style value means.
     */
    public int getUserRefreshGuideType() {
        return mUserRefreshGuideType;
    }

    /**
     * 引导下拉刷新的时间间隔点
     */
    @SettingKey
    int mRefreshGuideInterval;
    public int getRefreshGuideInterval() {
        return mRefreshGuideInterval;
    }

    @SettingKey
    int mSwipeBackEnabled;

    /**
     * Only exactly 1 enables swipe back. A value of 2 gives false here, although a != 0 getter
     * would return true for it.
     */
    public boolean isSwipeBackEnabled() {
        return mSwipeBackEnabled == 1;
    }

    @SettingKey
    int mIsVideoDetailRelatedBackStackEnabled;

    public boolean isVideoDetailRelatedBackStackEnabled() {
        return mIsVideoDetailRelatedBackStackEnabled > 0;
    }

    @SettingKey
    String mFollowGuideText;

    @SettingKey
    int mIsFollowPreload;

    public String getFollowGuideText() {
        return mFollowGuideText;
    }

    /**
     * These hooks are intentionally empty. The subclass overrides them and calls them first.
     */
    @Override
    public void loadData(SharedPreferences sp) {

    }

    @Override
    public void saveData(SharedPreferences.Editor editor) {

    }

    public boolean isFollowPreload() {
        return mIsFollowPreload != 0;
    }
    
    public boolean isEnableArticleRecord() {
        return mEnableArticleRecord != 0;
    }

    @SettingKey
    int mIsFeedBackWithVideoLog;

    public boolean isEnableFeedBackWithVideoLog() {
        return mIsFeedBackWithVideoLog > 0;
    }

    //是否修复上拉加载更多
    @SettingKey
    int mFixLoadMore;

    /**
     * Like isSwipeBackEnabled, only the value 1 counts, so 2 or -1 return false.
     */
    public boolean isFixLoadMore() {
        return mFixLoadMore == 1;
    }

    //TCP读取超时时间
    @SettingKey
    int mTcpReadTimeOut;

    /**
     * Returned as stored, with 0 when nothing was ever set. No unit or range is checked here.
     */
    public int getTcpReadTimeOut() {
        return mTcpReadTimeOut;
    }

    // 视频问题修复是否开启
    @SettingKey
    int mVideoFixOnLineQuestionFlag;

    public int getVideoFixONLineQuestionFlage() {
        return mVideoFixOnLineQuestionFlag;
    }

    // 是否发送CDN统计.
    @SettingKey
    int mOpenVideoCdnStatistics;

    public boolean isOpenVideoCdnStatistics() {
        return mOpenVideoCdnStatistics != 0;
    }

    // 是否开启ip建联
    @SettingKey
    int mOpenVideoCdnIpEnable;

    public boolean isOpenVideoIpEnable() {
        return mOpenVideoCdnIpEnable != 0;
    }

    /**
     * Returns the stored object itself, so changes made by a caller also change these settings. It
     * may be null.
     */
    public JSONObject getKeepNotificationSettings() {
        return mKeepNotificationSettings;
    }

    /**
     * pgc文章正文下方详情页评论样式：0旧版，1新版
     */
    @SettingKey
    int mPgcCommentStyleFlag;

    public boolean isNewCommentStyle() {
        return mPgcCommentStyleFlag != 0;
    }

    public boolean isPersistVivoMultiWindow() {
        return mPersisitVivoMultiWindow != 0;
    }

    public boolean isVideoUseIpUrl() {
        return mVideoUseIpUrl != 0;
    }

    /**
     * 表示水印的显示配置： 0表示不显示 1表示显示
     */
    public boolean isShowWaterMark() {
        // Matches the documented 0/1 meaning. Any value other than 1 hides the watermark.
        return mIsShowWatermark == 1;
    }
}
