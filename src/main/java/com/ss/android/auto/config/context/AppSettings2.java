/*
 * Holds the app_setting preference entries as public SpField objects that the rest of the program
 * reads and changes in memory. getInstance builds the one shared instance and calls open, which
 * opens the superclass and then copies each stored entry into its field's value. onCommit walks
 * the same fields in the same order, puts every current value into one editor and applies it. Each
 * field carries its key, its default and a type code from the table above. showCommentGuide is
 * handled on its own, through getValue, and is not written by onCommit.
 */
package com.ss.android.auto.config.context;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.auto.prefs.SpPreferences;
import com.ss.auto.sp.api.SpField;
import com.ss.auto.sp.api.SpFieldWithDefault;

import java.util.Set;

/**
 * 存放在 app_setting 中的各项配置。
 * 类型代码: 1 Integer, 2 String, 3 Float, 4 Boolean, 5 Set&lt;String&gt;, 6 Long
 */
public final class AppSettings2 extends SpPreferences {


    /**
     * The single shared instance; it stays null until the first getInstance call creates and opens
     * it, and every later call returns this same object.
     */
    private static AppSettings2 instance;

    /**
     * Private so that getInstance is the only place an instance is made, which keeps one shared
     * set of field values that open fills and onCommit writes back.
     */
    private AppSettings2() {}

    /**
     * Loads the stored values into the fields declared below. Each line hands a field object to
     * getField and stores the result in that field's value. A field is loaded only if it has a
     * line here, so a new declaration with no matching line keeps its initializer default in
     * memory. The trailing upper-case tags are labels only.
     */
    @Override
    protected final void open(Context context) {
        // Runs first so that the superclass has been opened with the context before any field is
        // read; the getField calls below come after it on purpose.
        super.open(context);

        // getField receives the whole field object, so the key and type code used come from the
        // declaration, here enable_wap_report with code 1 for Integer, not from the trailing tag.
        enableWapReport.value = getField(enableWapReport); //ENABLE_WAP_REPORT
        // The Float entry: the declaration pairs the 3F default with type code 3, so the value
        // assigned here is a Float.
        webTransformDelaySecFloat.value = getField(webTransformDelaySecFloat); //WEB_TRANSFORM_DELAY_SEC_FLOAT
        disableWebTransform.value = getField(disableWebTransform); //DISABLE_WEB_TRANSFORM
        videoOntab.value = getField(videoOntab); //VIDEO_ONTAB
        videoCellShowPlayCountEnabled.value = getField(videoCellShowPlayCountEnabled); //VIDEO_CELL_SHOW_PLAY_COUNT_ENABLED
        quickLogin.value = getField(quickLogin); //QUICK_LOGIN
        readWeixinName.value = getField(readWeixinName); //READ_WEIXIN_NAME
        ssSyncAfterLogin.value = getField(ssSyncAfterLogin); //SS_SYNC_AFTER_LOGIN
        // String entries such as this one start from an empty string in their declarations, so
        // their value is non-null unless getField itself returns null.
        registerPageTitle.value = getField(registerPageTitle); //REGISTER_PAGE_TITLE
        registerButtonText.value = getField(registerButtonText); //REGISTER_BUTTON_TEXT
        loginPageTitle.value = getField(loginPageTitle); //LOGIN_PAGE_TITLE
        mobileByTelecom.value = getField(mobileByTelecom); //MOBILE_BY_TELECOM
        reAddWebView.value = getField(reAddWebView); //RE_ADD_WEB_VIEW
        resizeWebView.value = getField(resizeWebView); //RESIZE_WEB_VIEW
        detailSearchTabStyle.value = getField(detailSearchTabStyle); //DETAIL_SEARCH_TAB_STYLE
        articleCommentTooLongTips.value = getField(articleCommentTooLongTips); //ARTICLE_COMMENT_TOO_LONG_TIPS
        articleCommentMaxTextLength.value = getField(articleCommentMaxTextLength); //ARTICLE_COMMENT_MAX_TEXT_LENGTH
        sharedExtendedObjectEnabled.value = getField(sharedExtendedObjectEnabled); //SHARED_EXTENDED_OBJECT_ENABLED
        useImageQqShare.value = getField(useImageQqShare); //USE_IMAGE_QQ_SHARE
        commentLoadMultiTab.value = getField(commentLoadMultiTab); //COMMENT_LOAD_MULTI_TAB
        topSearchBarTipsStyle.value = getField(topSearchBarTipsStyle); //TOP_SEARCH_BAR_TIPS_STYLE
        searchResultSource.value = getField(searchResultSource); //SEARCH_RESULT_SOURCE
        useOldParseJsonStyle.value = getField(useOldParseJsonStyle); //USE_OLD_PARSE_JSON_STYLE
        sendEveryItemShow.value = getField(sendEveryItemShow); //SEND_EVERY_ITEM_SHOW
        // The three preload counts are loaded one by one, and the code here does not check that
        // their order holds after loading; their declared defaults are 3, 5 and 10.
        preloadCountMin.value = getField(preloadCountMin); //PRELOAD_COUNT_MIN
        preloadCountNormal.value = getField(preloadCountNormal); //PRELOAD_COUNT_NORMAL
        preloadCountMax.value = getField(preloadCountMax); //PRELOAD_COUNT_MAX
        lazyLoadPolicy.value = getField(lazyLoadPolicy); //LAZY_LOAD_POLICY
        titleBarAuthorShowType.value = getField(titleBarAuthorShowType); //TITLE_BAR_AUTHOR_SHOW_TYPE
        // Unlike every other line here, showCommentGuide is passed to getValue, the result is not
        // assigned, and the field is an SpFieldWithDefault rather than an SpField. It is the one
        // field that onCommit does not put back, so changes to it are not saved by that path.
        getValue(showCommentGuide); //SHOW_COMMENT_GUIDE
        webViewCommonQueryHostList.value = getField(webViewCommonQueryHostList); //WEB_VIEW_COMMON_QUERY_HOST_LIST
        discoverUrl.value = getField(discoverUrl); //DISCOVER_URL
        // A Long entry, type code 6; the default in the declaration is written 10800L so that the
        // generic type and the code agree.
        discoverPageRefreshSeconds.value = getField(discoverPageRefreshSeconds); //DISCOVER_PAGE_REFRESH_SECONDS
        disableArticleInfoLayer.value = getField(disableArticleInfoLayer); //DISABLE_ARTICLE_INFO_LAYER
        hackWebcoreHandlerAll.value = getField(hackWebcoreHandlerAll); //HACK_WEBCORE_HANDLER_ALL
        isWebViewCommonQueryEnable.value = getField(isWebViewCommonQueryEnable); //IS_WEB_VIEW_COMMON_QUERY_ENABLE
        hackWebcoreHandlerZte.value = getField(hackWebcoreHandlerZte); //HACK_WEBCORE_HANDLER_ZTE
        hackWebcoreHandler.value = getField(hackWebcoreHandler); //HACK_WEBCORE_HANDLER
        showListDigg.value = getField(showListDigg); //SHOW_LIST_DIGG
        useTabTip.value = getField(useTabTip); //USE_TAB_TIP
        refreshAdExpireSec.value = getField(refreshAdExpireSec); //REFRESH_AD_EXPIRE_SEC
        refreshAdDisable.value = getField(refreshAdDisable); //REFRESH_AD_DISABLE
        wapLoadTimeLimitMobile.value = getField(wapLoadTimeLimitMobile); //WAP_LOAD_TIME_LIMIT_MOBILE
        wapLoadTimeLimitWifi.value = getField(wapLoadTimeLimitWifi); //WAP_LOAD_TIME_LIMIT_WIFI
        taobaoSdkRefreshInterval.value = getField(taobaoSdkRefreshInterval); //TAOBAO_SDK_REFRESH_INTERVAL
        taobaoSdkTags.value = getField(taobaoSdkTags); //TAOBAO_SDK_TAGS
        sendRecentAppsFlag.value = getField(sendRecentAppsFlag); //SEND_RECENT_APPS_FLAG
        sendRecentAppsInterval.value = getField(sendRecentAppsInterval); //SEND_RECENT_APPS_INTERVAL
        sendInstallAppsInterval.value = getField(sendInstallAppsInterval); //SEND_INSTALL_APPS_INTERVAL
        forceNoHwAcceleration.value = getField(forceNoHwAcceleration); //FORCE_NO_HW_ACCELERATION
        allowHtmlVideo.value = getField(allowHtmlVideo); //ALLOW_HTML_VIDEO
        forceJsPermission.value = getField(forceJsPermission); //FORCE_JS_PERMISSION
        notifyFreshPeriod.value = getField(notifyFreshPeriod); //NOTIFY_FRESH_PERIOD
        maxNotifyCount.value = getField(maxNotifyCount); //MAX_NOTIFY_COUNT
        forumSettings.value = getField(forumSettings); //FORUM_SETTINGS
        articleDetailTopStyle.value = getField(articleDetailTopStyle); //ARTICLE_DETAIL_TOP_STYLE
        useMainClientFollowPlan.value = getField(useMainClientFollowPlan); //USE_MAIN_CLIENT_FOLLOW_PLAN
        sslErrorHandleType.value = getField(sslErrorHandleType); //SSL_ERROR_HANDLE_TYPE
        // The only Set entry, type code 5. Its initializer value is null rather than an empty set,
        // so code that reads the value has to allow for null.
        sslErrorInternalHosts.value = getField(sslErrorInternalHosts); //SSL_ERROR_INTERNAL_HOSTS
        videoFrameStyle.value = getField(videoFrameStyle); //VIDEO_FRAME_STYLE
        videoFrameCoverStyle.value = getField(videoFrameCoverStyle); //VIDEO_FRAME_COVER_STYLE
        profileEntranceControl.value = getField(profileEntranceControl); //PROFILE_ENTRANCE_CONTROL
        followChannelDirctPullType.value = getField(followChannelDirctPullType); //FOLLOW_CHANNEL_DIRCT_PULL_TYPE
        followFeedSortSelector.value = getField(followFeedSortSelector); //FOLLOW_FEED_SORT_SELECTOR
        newRelatedReadingBlock.value = getField(newRelatedReadingBlock); //NEW_RELATED_READING_BLOCK
        maxVideoDuration.value = getField(maxVideoDuration); //MAX_VIDEO_DURATION
        motorCheyouquanConfig.value = getField(motorCheyouquanConfig); //MOTOR_CHEYOUQUAN_CONFIG
        banEmojiComment.value = getField(banEmojiComment); //BAN_EMOJI_COMMENT
        banPicComment.value = getField(banPicComment); //BAN_PIC_COMMENT
        allowInsideDownloadManager.value = getField(allowInsideDownloadManager); //ALLOW_INSIDE_DOWNLOAD_MANAGER
        webDownloadSetting.value = getField(webDownloadSetting); //WEB_DOWNLOAD_SETTING
        sslErrorHandle.value = getField(sslErrorHandle); //SSL_ERROR_HANDLE
        jsActlogUrl.value = getField(jsActlogUrl); //JS_ACTLOG_URL
        downloadSdkConfig.value = getField(downloadSdkConfig); //DOWNLOAD_SDK_CONFIG
        feedTopCommentShowCommentCount.value = getField(feedTopCommentShowCommentCount); //FEED_TOP_COMMENT_SHOW_COMMENT_COUNT
        information1026CheyouquanEntrance.value = getField(information1026CheyouquanEntrance); //INFORMATION_1026_CHEYOUQUAN_ENTRANCE
        ttplayerUseCache.value = getField(ttplayerUseCache); //TTPLAYER_USE_CACHE
        cheyouEntranceAskButtonVisibility.value = getField(cheyouEntranceAskButtonVisibility); //CHEYOU_ENTRANCE_ASK_BUTTON_VISIBILITY
        openSrcWithBrowserList.value = getField(openSrcWithBrowserList); //OPEN_SRC_WITH_BROWSER_LIST
        articleExpireSeconds.value = getField(articleExpireSeconds); //ARTICLE_EXPIRE_SECONDS
        loginDlgShowMaxFavor.value = getField(loginDlgShowMaxFavor); //LOGIN_DLG_SHOW_MAX_FAVOR
        loginDlgShowMaxComent.value = getField(loginDlgShowMaxComent); //LOGIN_DLG_SHOW_MAX_COMENT
        loginDlgShowInterval.value = getField(loginDlgShowInterval); //LOGIN_DLG_SHOW_INTERVAL
        perDlgShowInterval.value = getField(perDlgShowInterval); //PER_DLG_SHOW_INTERVAL
        pushDlgShowMax.value = getField(pushDlgShowMax); //PUSH_DLG_SHOW_MAX
        pushDlgShowInterval.value = getField(pushDlgShowInterval); //PUSH_DLG_SHOW_INTERVAL
        disableDelayFinish.value = getField(disableDelayFinish); //DISABLE_DELAY_FINISH
        wendaSettings.value = getField(wendaSettings); //WENDA_SETTINGS
        readInfoTime.value = getField(readInfoTime); //READ_INFO_TIME
        motorUseLargeSizeImage.value = getField(motorUseLargeSizeImage); //MOTOR_USE_LARGE_SIZE_IMAGE
        unloginFaverFirst.value = getField(unloginFaverFirst); //UNLOGIN_FAVER_FIRST
        loginCommentFirst.value = getField(loginCommentFirst); //LOGIN_COMMENT_FIRST
        picSwipeBackGuide.value = getField(picSwipeBackGuide); //PIC_SWIPE_BACK_GUIDE
        clickShowLargeImageBtn.value = getField(clickShowLargeImageBtn); //CLICK_SHOW_LARGE_IMAGE_BTN
        // From here on the trailing comments are the existing notes from the declarations; as
        // above, what is read depends only on the field object passed to getField.
        localCityName.value = getField(localCityName);  //  local_city_name
        discoverPageLastRefreshTime.value = getField(discoverPageLastRefreshTime);  // discover_page_last_refresh_time
        lastLoginMobile.value = getField(lastLoginMobile);  // last_login_mobile
        hasAgreeProtocol.value = getField(hasAgreeProtocol);  // has_agree_protocol
        keepNotifyCount.value = getField(keepNotifyCount);       // 通知栏个数
        clearCacheTime.value = getField(clearCacheTime);   // 上次清除缓存的时间戳
        contactInfo.value = getField(contactInfo);   // contact_info
        commentHintShowed.value = getField(commentHintShowed);  // comment_hint_showed 评论提示是否已显示
        adTrackUrlList.value = getField(adTrackUrlList);   // ad_track_url_list
        loginDlgOk.value = getField(loginDlgOk);   // 登陆大框是否成功
        loginDlgShowCountFavor.value = getField(loginDlgShowCountFavor); // 登陆大框架已经出现过的次数
        loginDlgShowCountComment.value = getField(loginDlgShowCountComment); //登陆大框架已经出现过的次数
        loginDlgShowLast.value = getField(loginDlgShowLast);  // 上次登陆大框架显示的时间
        perDlgShowLast.value = getField(perDlgShowLast);
        pushDlgOk.value = getField(pushDlgOk);     // 是否推送大框显示成功过
        pushDlgShowCount.value = getField(pushDlgShowCount);   // 推送大框架已经出现过的次数
        pushDlgShowLast.value = getField(pushDlgShowLast);    // 上次推送大框架显示的时间戳
        shareWhenFavorShowed.value = getField(shareWhenFavorShowed);
        // Read last here and written last in onCommit. The two lists keep the same order, apart
        // from showCommentGuide, which makes it quick to check that a field appears in both.
        lastVersionCode.value = getField(lastVersionCode);    // 上次启动的版本
    }


    //////////////////// 下面是各项属性 ///////////////////////////

    public static AppSettings2 getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings2();
            instance.open(context);
        }
        return instance;
    }

    /**
     * Writes the in-memory value of every field that open loads back to the preferences, changed
     * or not, so a value set on a field is stored only when this runs. All puts go to one editor,
     * so they are applied together and not spread over separate writes.
     */
    @Override
    protected final void onCommit() {
        // prefs is inherited from the superclass; the editor gathers every putValue call below
        // until the single apply at the end.
        SharedPreferences.Editor editor = prefs.edit();
        // Each call passes the field's key, its type code and its current value, so putValue has
        // what it needs to store each value under its own key; enable_wap_report goes with code 1,
        // Integer.
        putValue(editor, enableWapReport.name, enableWapReport.type, enableWapReport.value);
        // Type code 3 travels with the Float value here, matching the one Float declaration.
        putValue(editor, webTransformDelaySecFloat.name, webTransformDelaySecFloat.type, webTransformDelaySecFloat.value);
        putValue(editor, disableWebTransform.name, disableWebTransform.type, disableWebTransform.value);
        putValue(editor, videoOntab.name, videoOntab.type, videoOntab.value);
        putValue(editor, videoCellShowPlayCountEnabled.name, videoCellShowPlayCountEnabled.type, videoCellShowPlayCountEnabled.value);
        putValue(editor, quickLogin.name, quickLogin.type, quickLogin.value);
        putValue(editor, readWeixinName.name, readWeixinName.type, readWeixinName.value);
        putValue(editor, ssSyncAfterLogin.name, ssSyncAfterLogin.type, ssSyncAfterLogin.value);
        putValue(editor, registerPageTitle.name, registerPageTitle.type, registerPageTitle.value);
        putValue(editor, registerButtonText.name, registerButtonText.type, registerButtonText.value);
        putValue(editor, loginPageTitle.name, loginPageTitle.type, loginPageTitle.value);
        putValue(editor, mobileByTelecom.name, mobileByTelecom.type, mobileByTelecom.value);
        putValue(editor, reAddWebView.name, reAddWebView.type, reAddWebView.value);
        putValue(editor, resizeWebView.name, resizeWebView.type, resizeWebView.value);
        putValue(editor, detailSearchTabStyle.name, detailSearchTabStyle.type, detailSearchTabStyle.value);
        putValue(editor, articleCommentTooLongTips.name, articleCommentTooLongTips.type, articleCommentTooLongTips.value);
        putValue(editor, articleCommentMaxTextLength.name, articleCommentMaxTextLength.type, articleCommentMaxTextLength.value);
        putValue(editor, sharedExtendedObjectEnabled.name, sharedExtendedObjectEnabled.type, sharedExtendedObjectEnabled.value);
        putValue(editor, useImageQqShare.name, useImageQqShare.type, useImageQqShare.value);
        putValue(editor, commentLoadMultiTab.name, commentLoadMultiTab.type, commentLoadMultiTab.value);
        putValue(editor, topSearchBarTipsStyle.name, topSearchBarTipsStyle.type, topSearchBarTipsStyle.value);
        putValue(editor, searchResultSource.name, searchResultSource.type, searchResultSource.value);
        putValue(editor, useOldParseJsonStyle.name, useOldParseJsonStyle.type, useOldParseJsonStyle.value);
        putValue(editor, sendEveryItemShow.name, sendEveryItemShow.type, sendEveryItemShow.value);
        putValue(editor, preloadCountMin.name, preloadCountMin.type, preloadCountMin.value);
        putValue(editor, preloadCountNormal.name, preloadCountNormal.type, preloadCountNormal.value);
        putValue(editor, preloadCountMax.name, preloadCountMax.type, preloadCountMax.value);
        putValue(editor, lazyLoadPolicy.name, lazyLoadPolicy.type, lazyLoadPolicy.value);
        putValue(editor, titleBarAuthorShowType.name, titleBarAuthorShowType.type, titleBarAuthorShowType.value);
        // showCommentGuide, loaded between titleBarAuthorShowType and this field in open, is the
        // one field with no put in this list.
        putValue(editor, webViewCommonQueryHostList.name, webViewCommonQueryHostList.type, webViewCommonQueryHostList.value);
        putValue(editor, discoverUrl.name, discoverUrl.type, discoverUrl.value);
        putValue(editor, discoverPageRefreshSeconds.name, discoverPageRefreshSeconds.type, discoverPageRefreshSeconds.value);
        putValue(editor, disableArticleInfoLayer.name, disableArticleInfoLayer.type, disableArticleInfoLayer.value);
        putValue(editor, hackWebcoreHandlerAll.name, hackWebcoreHandlerAll.type, hackWebcoreHandlerAll.value);
        putValue(editor, isWebViewCommonQueryEnable.name, isWebViewCommonQueryEnable.type, isWebViewCommonQueryEnable.value);
        putValue(editor, hackWebcoreHandlerZte.name, hackWebcoreHandlerZte.type, hackWebcoreHandlerZte.value);
        putValue(editor, hackWebcoreHandler.name, hackWebcoreHandler.type, hackWebcoreHandler.value);
        putValue(editor, showListDigg.name, showListDigg.type, showListDigg.value);
        putValue(editor, useTabTip.name, useTabTip.type, useTabTip.value);
        putValue(editor, refreshAdExpireSec.name, refreshAdExpireSec.type, refreshAdExpireSec.value);
        putValue(editor, refreshAdDisable.name, refreshAdDisable.type, refreshAdDisable.value);
        putValue(editor, wapLoadTimeLimitMobile.name, wapLoadTimeLimitMobile.type, wapLoadTimeLimitMobile.value);
        putValue(editor, wapLoadTimeLimitWifi.name, wapLoadTimeLimitWifi.type, wapLoadTimeLimitWifi.value);
        putValue(editor, taobaoSdkRefreshInterval.name, taobaoSdkRefreshInterval.type, taobaoSdkRefreshInterval.value);
        putValue(editor, taobaoSdkTags.name, taobaoSdkTags.type, taobaoSdkTags.value);
        putValue(editor, sendRecentAppsFlag.name, sendRecentAppsFlag.type, sendRecentAppsFlag.value);
        putValue(editor, sendRecentAppsInterval.name, sendRecentAppsInterval.type, sendRecentAppsInterval.value);
        putValue(editor, sendInstallAppsInterval.name, sendInstallAppsInterval.type, sendInstallAppsInterval.value);
        putValue(editor, forceNoHwAcceleration.name, forceNoHwAcceleration.type, forceNoHwAcceleration.value);
        putValue(editor, allowHtmlVideo.name, allowHtmlVideo.type, allowHtmlVideo.value);
        putValue(editor, forceJsPermission.name, forceJsPermission.type, forceJsPermission.value);
        putValue(editor, notifyFreshPeriod.name, notifyFreshPeriod.type, notifyFreshPeriod.value);
        putValue(editor, maxNotifyCount.name, maxNotifyCount.type, maxNotifyCount.value);
        putValue(editor, forumSettings.name, forumSettings.type, forumSettings.value);
        putValue(editor, articleDetailTopStyle.name, articleDetailTopStyle.type, articleDetailTopStyle.value);
        putValue(editor, useMainClientFollowPlan.name, useMainClientFollowPlan.type, useMainClientFollowPlan.value);
        putValue(editor, sslErrorHandleType.name, sslErrorHandleType.type, sslErrorHandleType.value);
        // The Set value goes to putValue as it is and may be null, since that is the field's
        // initializer value.
        putValue(editor, sslErrorInternalHosts.name, sslErrorInternalHosts.type, sslErrorInternalHosts.value);
        putValue(editor, videoFrameStyle.name, videoFrameStyle.type, videoFrameStyle.value);
        putValue(editor, videoFrameCoverStyle.name, videoFrameCoverStyle.type, videoFrameCoverStyle.value);
        putValue(editor, profileEntranceControl.name, profileEntranceControl.type, profileEntranceControl.value);
        putValue(editor, followChannelDirctPullType.name, followChannelDirctPullType.type, followChannelDirctPullType.value);
        putValue(editor, followFeedSortSelector.name, followFeedSortSelector.type, followFeedSortSelector.value);
        putValue(editor, newRelatedReadingBlock.name, newRelatedReadingBlock.type, newRelatedReadingBlock.value);
        // The value written is whatever is in memory, so a -1 default that was never replaced is
        // stored as -1.
        putValue(editor, maxVideoDuration.name, maxVideoDuration.type, maxVideoDuration.value);
        putValue(editor, motorCheyouquanConfig.name, motorCheyouquanConfig.type, motorCheyouquanConfig.value);
        putValue(editor, banEmojiComment.name, banEmojiComment.type, banEmojiComment.value);
        putValue(editor, banPicComment.name, banPicComment.type, banPicComment.value);
        putValue(editor, allowInsideDownloadManager.name, allowInsideDownloadManager.type, allowInsideDownloadManager.value);
        putValue(editor, webDownloadSetting.name, webDownloadSetting.type, webDownloadSetting.value);
        putValue(editor, sslErrorHandle.name, sslErrorHandle.type, sslErrorHandle.value);
        putValue(editor, jsActlogUrl.name, jsActlogUrl.type, jsActlogUrl.value);
        putValue(editor, downloadSdkConfig.name, downloadSdkConfig.type, downloadSdkConfig.value);
        putValue(editor, feedTopCommentShowCommentCount.name, feedTopCommentShowCommentCount.type, feedTopCommentShowCommentCount.value);
        putValue(editor, information1026CheyouquanEntrance.name, information1026CheyouquanEntrance.type, information1026CheyouquanEntrance.value);
        putValue(editor, ttplayerUseCache.name, ttplayerUseCache.type, ttplayerUseCache.value);
        putValue(editor, cheyouEntranceAskButtonVisibility.name, cheyouEntranceAskButtonVisibility.type, cheyouEntranceAskButtonVisibility.value);
        putValue(editor, openSrcWithBrowserList.name, openSrcWithBrowserList.type, openSrcWithBrowserList.value);
        putValue(editor, articleExpireSeconds.name, articleExpireSeconds.type, articleExpireSeconds.value);
        putValue(editor, loginDlgShowMaxFavor.name, loginDlgShowMaxFavor.type, loginDlgShowMaxFavor.value);
        putValue(editor, loginDlgShowMaxComent.name, loginDlgShowMaxComent.type, loginDlgShowMaxComent.value);
        putValue(editor, loginDlgShowInterval.name, loginDlgShowInterval.type, loginDlgShowInterval.value);
        putValue(editor, perDlgShowInterval.name, perDlgShowInterval.type, perDlgShowInterval.value);
        putValue(editor, pushDlgShowMax.name, pushDlgShowMax.type, pushDlgShowMax.value);
        putValue(editor, pushDlgShowInterval.name, pushDlgShowInterval.type, pushDlgShowInterval.value);
        putValue(editor, disableDelayFinish.name, disableDelayFinish.type, disableDelayFinish.value);
        putValue(editor, wendaSettings.name, wendaSettings.type, wendaSettings.value);
        putValue(editor, readInfoTime.name, readInfoTime.type, readInfoTime.value);
        putValue(editor, motorUseLargeSizeImage.name, motorUseLargeSizeImage.type, motorUseLargeSizeImage.value);
        putValue(editor, unloginFaverFirst.name, unloginFaverFirst.type, unloginFaverFirst.value);
        putValue(editor, loginCommentFirst.name, loginCommentFirst.type, loginCommentFirst.value);
        putValue(editor, picSwipeBackGuide.name, picSwipeBackGuide.type, picSwipeBackGuide.value);
        putValue(editor, clickShowLargeImageBtn.name, clickShowLargeImageBtn.type, clickShowLargeImageBtn.value);
        // From here the fields are the ones declared with trailing notes, written in the same
        // order as they are read in open.
        putValue(editor, localCityName.name, localCityName.type, localCityName.value);
        putValue(editor, discoverPageLastRefreshTime.name, discoverPageLastRefreshTime.type, discoverPageLastRefreshTime.value);
        putValue(editor, lastLoginMobile.name, lastLoginMobile.type, lastLoginMobile.value);
        putValue(editor, hasAgreeProtocol.name, hasAgreeProtocol.type, hasAgreeProtocol.value);
        putValue(editor, keepNotifyCount.name, keepNotifyCount.type, keepNotifyCount.value);
        putValue(editor, clearCacheTime.name, clearCacheTime.type, clearCacheTime.value);
        putValue(editor, contactInfo.name, contactInfo.type, contactInfo.value);
        putValue(editor, commentHintShowed.name, commentHintShowed.type, commentHintShowed.value);
        putValue(editor, adTrackUrlList.name, adTrackUrlList.type, adTrackUrlList.value);
        putValue(editor, loginDlgOk.name, loginDlgOk.type, loginDlgOk.value);
        putValue(editor, loginDlgShowCountFavor.name, loginDlgShowCountFavor.type, loginDlgShowCountFavor.value);
        putValue(editor, loginDlgShowCountComment.name, loginDlgShowCountComment.type, loginDlgShowCountComment.value);
        putValue(editor, loginDlgShowLast.name, loginDlgShowLast.type, loginDlgShowLast.value);
        putValue(editor, perDlgShowLast.name, perDlgShowLast.type, perDlgShowLast.value);
        putValue(editor, pushDlgOk.name, pushDlgOk.type, pushDlgOk.value);
        putValue(editor, pushDlgShowCount.name, pushDlgShowCount.type, pushDlgShowCount.value);
        putValue(editor, pushDlgShowLast.name, pushDlgShowLast.type, pushDlgShowLast.value);
        putValue(editor, shareWhenFavorShowed.name, shareWhenFavorShowed.type, shareWhenFavorShowed.value);
        // Last put before apply; a new field needs a put here as well as a load in open, or its
        // changes stay in memory only.
        putValue(editor, lastVersionCode.name, lastVersionCode.type, lastVersionCode.value);
        // Android's apply updates the in-memory preferences at once and writes to storage in the
        // background without returning a result, so this method gives no sign of whether the write
        // succeeded.
        editor.apply();
    }

    /**
     * Supplies the constant name app_setting to the superclass, the store named in the class
     * comment; every field below is read and written under this one name.
     */
    @Override
    protected final String getPrefName() {
        return "app_setting";
    }

    /**
     * Each field is built from its key, its default and a type code from the class comment's
     * table. Here enable_wap_report defaults to 0 with code 1, Integer. The code has to agree with
     * the generic type, as in every declaration below.
     */
    public SpField<Integer> enableWapReport = new SpField<>("enable_wap_report", 0, 1);
    /**
     * The only Float field in the class: default 3F with type code 3.
     */
    public SpField<Float> webTransformDelaySecFloat = new SpField<>("web_transform_delay_sec_float", 3F, 3);
    public SpField<Boolean> disableWebTransform = new SpField<>("disable_web_transform", false, 4);
    /**
     * An Integer switch that defaults to 1, where most Integer fields in this class default to 0.
     */
    public SpField<Integer> videoOntab = new SpField<>("video_ontab", 1, 1);
    public SpField<Integer> videoCellShowPlayCountEnabled = new SpField<>("video_cell_show_play_count_enabled", 1, 1);
    public SpField<Integer> quickLogin = new SpField<>("quick_login", 1, 1);
    public SpField<Integer> readWeixinName = new SpField<>("read_weixin_name", 1, 1);
    public SpField<Integer> ssSyncAfterLogin = new SpField<>("ss_sync_after_login", 1, 1);
    /**
     * String fields use an empty string default with code 2, so before open replaces the value it
     * is never null.
     */
    public SpField<String> registerPageTitle = new SpField<>("register_page_title", "", 2);
    public SpField<String> registerButtonText = new SpField<>("register_button_text", "", 2);
    public SpField<String> loginPageTitle = new SpField<>("login_page_title", "", 2);
    public SpField<String> mobileByTelecom = new SpField<>("mobile_by_telecom", "", 2);
    public SpField<Integer> reAddWebView = new SpField<>("re_add_web_view", 1, 1);
    public SpField<Integer> resizeWebView = new SpField<>("resize_web_view", 1, 1);
    public SpField<Integer> detailSearchTabStyle = new SpField<>("detail_search_tab_style", 0, 1);
    public SpField<String> articleCommentTooLongTips = new SpField<>("article_comment_too_long_tips", "", 2);
    /**
     * The largest Integer default in the class, 2000, with code 1.
     */
    public SpField<Integer> articleCommentMaxTextLength = new SpField<>("article_comment_max_text_length", 2000, 1);
    public SpField<Integer> sharedExtendedObjectEnabled = new SpField<>("shared_extended_object_enabled", 0, 1);
    public SpField<Integer> useImageQqShare = new SpField<>("use_image_qq_share", 1, 1);
    public SpField<Integer> commentLoadMultiTab = new SpField<>("comment_load_multi_tab", 0, 1);
    public SpField<String> topSearchBarTipsStyle = new SpField<>("top_search_bar_tips_style", "", 2);
    public SpField<Integer> searchResultSource = new SpField<>("search_result_source", 0, 1);
    public SpField<Integer> useOldParseJsonStyle = new SpField<>("use_old_parse_json_style", 0, 1);
    public SpField<Integer> sendEveryItemShow = new SpField<>("send_every_item_show", 0, 1);
    /**
     * The three preload counts default to 3, 5 and 10, in ascending order from min to max; nothing
     * here enforces that order on loaded values.
     */
    public SpField<Integer> preloadCountMin = new SpField<>("preload_count_min", 3, 1);
    public SpField<Integer> preloadCountNormal = new SpField<>("preload_count_normal", 5, 1);
    public SpField<Integer> preloadCountMax = new SpField<>("preload_count_max", 10, 1);
    /**
     * Defaults to 0 like most Integer policy and style fields here.
     */
    public SpField<Integer> lazyLoadPolicy = new SpField<>("lazy_load_policy", 0, 1);
    /**
     * 1 shows the author in the title bar of an article detail page once the author data is ready.
     */
    public SpField<Integer> titleBarAuthorShowType = new SpField<>("title_bar_author_show_type", 0, 1);
    /**
     * Set to false once the user has viewed the comments of a detail page.
     */
    public SpFieldWithDefault<Boolean> showCommentGuide = new SpFieldWithDefault<>("show_comment_guide", true, 4);
    /**
     * String with an empty default and code 2, loaded in open and written in onCommit like the
     * rest.
     */
    public SpField<String> webViewCommonQueryHostList = new SpField<>("web_view_common_query_host_list", "", 2);
    public SpField<String> discoverUrl = new SpField<>("discover_url", "", 2);
    /**
     * Long field, code 6. The default is written with an L suffix because the generic type is
     * Long, and an int literal would not match it.
     */
    public SpField<Long> discoverPageRefreshSeconds = new SpField<>("discover_page_refresh_seconds", 10800L, 6);
    public SpField<Boolean> disableArticleInfoLayer = new SpField<>("disable_article_info_layer", false, 4);
    public SpField<Boolean> hackWebcoreHandlerAll = new SpField<>("hack_webcore_handler_all", false, 4);
    /**
     * One of the few Boolean fields whose default is true; the rest of the Boolean fields here
     * default to false.
     */
    public SpField<Boolean> isWebViewCommonQueryEnable = new SpField<>("is_web_view_common_query_enable", true, 4);
    public SpField<Boolean> hackWebcoreHandlerZte = new SpField<>("hack_webcore_handler_zte", false, 4);
    public SpField<Boolean> hackWebcoreHandler = new SpField<>("hack_webcore_handler", false, 4);
    public SpField<Integer> showListDigg = new SpField<>("show_list_digg", 1, 1);
    /**
     * Defaults to -1 rather than 0; that default stays in value until a stored value replaces it.
     */
    public SpField<Integer> useTabTip = new SpField<>("use_tab_tip", -1, 1);
    public SpField<Long> refreshAdExpireSec = new SpField<>("refresh_ad_expire_sec", 0L, 6);
    public SpField<Boolean> refreshAdDisable = new SpField<>("refresh_ad_disable", false, 4);
    /**
     * The two load-time limits are Long fields, code 6, that default to -1L, one for mobile and
     * one for wifi.
     */
    public SpField<Long> wapLoadTimeLimitMobile = new SpField<>("wap_load_time_limit_mobile", -1L, 6);
    public SpField<Long> wapLoadTimeLimitWifi = new SpField<>("wap_load_time_limit_wifi", -1L, 6);
    /**
     * Long default 21600L with code 6, the larger of the two large Long defaults in this class;
     * discover_page_refresh_seconds uses 10800L.
     */
    public SpField<Long> taobaoSdkRefreshInterval = new SpField<>("taobao_sdk_refresh_interval", 21600L, 6);
    public SpField<String> taobaoSdkTags = new SpField<>("taobao_sdk_tags", "", 2);
    public SpField<Integer> sendRecentAppsFlag = new SpField<>("send_recent_apps_flag", 0, 1);
    public SpField<Long> sendRecentAppsInterval = new SpField<>("send_recent_apps_interval", 0L, 6);
    public SpField<Long> sendInstallAppsInterval = new SpField<>("send_install_apps_interval", 0L, 6);
    public SpField<Integer> forceNoHwAcceleration = new SpField<>("force_no_hw_acceleration", 0, 1);
    public SpField<Boolean> allowHtmlVideo = new SpField<>("allow_html_video", false, 4);
    public SpField<Integer> forceJsPermission = new SpField<>("force_js_permission", -1, 1);
    public SpField<Integer> notifyFreshPeriod = new SpField<>("notify_fresh_period", 0, 1);
    public SpField<Integer> maxNotifyCount = new SpField<>("max_notify_count", 0, 1);
    public SpField<String> forumSettings = new SpField<>("forum_settings", "", 2);
    public SpField<Integer> articleDetailTopStyle = new SpField<>("article_detail_top_style", 0, 1);
    public SpField<Boolean> useMainClientFollowPlan = new SpField<>("use_main_client_follow_plan", false, 4);
    public SpField<Integer> sslErrorHandleType = new SpField<>("ssl_error_handle_type", 0, 1);
    /**
     * The one Set field, code 5, and the one field whose default is null.
     */
    public SpField<Set<String>> sslErrorInternalHosts = new SpField<>("ssl_error_internal_hosts", null, 5);
    public SpField<Integer> videoFrameStyle = new SpField<>("video_frame_style", 0, 1);
    public SpField<Integer> videoFrameCoverStyle = new SpField<>("video_frame_cover_style", 0, 1);
    public SpField<Integer> profileEntranceControl = new SpField<>("profile_entrance_control", 0, 1);
    public SpField<String> followChannelDirctPullType = new SpField<>("follow_channel_dirct_pull_type", "", 2);
    public SpField<Integer> followFeedSortSelector = new SpField<>("follow_feed_sort_selector", 0, 1);
    public SpField<Boolean> newRelatedReadingBlock = new SpField<>("new_related_reading_block", false, 4);
    /**
     * Integer with a -1 default, like use_tab_tip and force_js_permission.
     */
    public SpField<Integer> maxVideoDuration = new SpField<>("max_video_duration", -1, 1);
    public SpField<String> motorCheyouquanConfig = new SpField<>("motor_cheyouquan_config", "", 2);
    public SpField<Boolean> banEmojiComment = new SpField<>("ban_emoji_comment", false, 4);
    public SpField<Boolean> banPicComment = new SpField<>("ban_pic_comment", false, 4);
    /**
     * Integer switch that defaults to 1.
     */
    public SpField<Integer> allowInsideDownloadManager = new SpField<>("allow_inside_download_manager", 1, 1);
    /**
     * How a download link in a web page starts: 0 or less a plain download, above 0 a tracked one.
     */
    public SpField<Integer> webDownloadSetting = new SpField<>("web_download_setting", 0, 1);
    /**
     * An Integer field, while ssl_error_handle_type is a separate Integer and
     * ssl_error_internal_hosts a separate Set; all three are loaded and written on their own.
     */
    public SpField<Integer> sslErrorHandle = new SpField<>("ssl_error_handle", 0, 1);
    public SpField<String> jsActlogUrl = new SpField<>("js_actlog_url", "", 2);
    public SpField<String> downloadSdkConfig = new SpField<>("download_sdk_config", "", 2);
    public SpField<Integer> feedTopCommentShowCommentCount = new SpField<>("feed_top_comment_show_comment_count", 1, 1);
    public SpField<Integer> information1026CheyouquanEntrance = new SpField<>("information_1026_cheyouquan_entrance", 0, 1);
    public SpField<Integer> ttplayerUseCache = new SpField<>("ttplayer_use_cache", 0, 1);
    public SpField<Integer> cheyouEntranceAskButtonVisibility = new SpField<>("cheyou_entrance_ask_button_visibility", 0, 1);
    public SpField<String> openSrcWithBrowserList = new SpField<>("open_src_with_browser_list", "", 2);
    /**
     * Integer default 600 with code 1.
     */
    public SpField<Integer> articleExpireSeconds = new SpField<>("article_expire_seconds", 600, 1);
    /**
     * The favor and comment maximums both default to 3; the matching show counts, declared further
     * down, start at 0.
     */
    public SpField<Integer> loginDlgShowMaxFavor = new SpField<>("login_dlg_show_max_favor", 3, 1);
    public SpField<Integer> loginDlgShowMaxComent = new SpField<>("login_dlg_show_max_coment", 3, 1);
    /**
     * Defaults to 7, the same as push_dlg_show_interval.
     */
    public SpField<Integer> loginDlgShowInterval = new SpField<>("login_dlg_show_interval", 7, 1);
    public SpField<Integer> perDlgShowInterval = new SpField<>("per_dlg_show_interval", 1, 1);
    /**
     * Defaults to 3, paired in name with push_dlg_show_count, which starts at 0.
     */
    public SpField<Integer> pushDlgShowMax = new SpField<>("push_dlg_show_max", 3, 1);
    public SpField<Integer> pushDlgShowInterval = new SpField<>("push_dlg_show_interval", 7, 1);
    public SpField<Integer> disableDelayFinish = new SpField<>("disable_delay_finish", 0, 1);
    public SpField<String> wendaSettings = new SpField<>("wenda_settings", "", 2);
    public SpField<Integer> readInfoTime = new SpField<>("read_info_time", 0, 1);
    public SpField<Boolean> motorUseLargeSizeImage = new SpField<>("motor_use_large_size_image", false, 4);
    /**
     * Defaults to true, like login_comment_first just below.
     */
    public SpField<Boolean> unloginFaverFirst = new SpField<>("unlogin_faver_first", true, 4);
    public SpField<Boolean> loginCommentFirst = new SpField<>("login_comment_first", true, 4);
    public SpField<Boolean> picSwipeBackGuide = new SpField<>("pic_swipe_back_guide", false, 4);
    public SpField<Integer> clickShowLargeImageBtn = new SpField<>("click_show_large_image_btn", 0, 1);
    /**
     * The fields from here carry the existing trailing notes. They are loaded and written exactly
     * like the ones above, so they need the same three entries: this declaration, a load in open
     * and a put in onCommit.
     */
    public SpField<String> localCityName = new SpField<>("local_city_name", "", 2);  //local_city_name
    /**
     * The lowercase 0l is still a long literal, so the default is a Long of zero and matches code
     * 6.
     */
    public SpField<Long> discoverPageLastRefreshTime = new SpField<>("discover_page_last_refresh_time", 0l, 6);  // discover_page_last_refresh_time
    public SpField<String> lastLoginMobile = new SpField<>("last_login_mobile", "", 2);  // last_login_mobile
    public SpField<Boolean> hasAgreeProtocol = new SpField<>("has_agree_protocol", false, 4);  // has_agree_protocol
    public SpField<Integer> keepNotifyCount = new SpField<>("keep_notify_count", 0, 1);       // 通知栏个数
    public SpField<Long> clearCacheTime = new SpField<>("clear_cache_time", 0L, 6);   // 上次清除缓存的时间戳
    public SpField<String> contactInfo = new SpField<>("contact_info", "", 2);   // contact_info
    public SpField<Boolean> commentHintShowed = new SpField<>("comment_hint_showed", false, 4);  // comment_hint_showed 评论提示是否已显示
    public SpField<String> adTrackUrlList = new SpField<>("ad_track_url_list", "", 2);   // ad_track_url_list
    public SpField<Boolean> loginDlgOk = new SpField<>("login_dlg_ok", false, 4);   // 登陆大框是否成功
    /**
     * The favor and comment show counts are separate keys that both start at 0, even though their
     * trailing notes read the same.
     */
    public SpField<Integer> loginDlgShowCountFavor = new SpField<>("login_dlg_show_count_favor", 0, 1); // 登陆大框架已经出现过的次数
    public SpField<Integer> loginDlgShowCountComment = new SpField<>("login_dlg_show_count_comment", 0, 1); //登陆大框架已经出现过的次数
    public SpField<Long> loginDlgShowLast = new SpField<>("login_dlg_show_last", 0L, 6);  // 上次登陆大框架显示的时间
    /**
     * Long timestamp field with a 0L default, paired in name with per_dlg_show_interval above.
     */
    public SpField<Long> perDlgShowLast = new SpField<>("per_dlg_show_last", 0L, 6);
    public SpField<Boolean> pushDlgOk = new SpField<>("push_dlg_ok", false, 4);     // 是否推送大框显示成功过
    public SpField<Integer> pushDlgShowCount = new SpField<>("push_dlg_show_count", 0, 1);   // 推送大框架已经出现过的次数
    public SpField<Long> pushDlgShowLast = new SpField<>("push_dlg_show_last", 0L, 6);    // 上次推送大框架显示的时间戳
    /**
     * Boolean that defaults to false, loaded and written like the other flags.
     */
    public SpField<Boolean> shareWhenFavorShowed = new SpField<>("share_when_favor_showed", false, 4);
    /**
     * Last field in all three places: this declaration, open and onCommit.
     */
    public SpField<Integer> lastVersionCode = new SpField<>("last_version_code", 0, 1);     // 上次启动的版本
}
