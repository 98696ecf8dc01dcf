/*
 * Declares the settings, feature switches and host actions a plugin reads through the host: web
 * page load limits, video playback and cache options, app identity and version strings, download
 * and URL rules, user agent setup, and a few logging and navigation calls. Members declared with
 * throws Throwable force callers to catch or declare it, while the others throw only unchecked
 * exceptions.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostaction;

import android.content.Context;
import android.webkit.WebView;

import com.ss.android.auto.repluginprovidedjar.coordinator.hostdata.HostAppContextAdapter;

import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * 该类用来插件功能对主程序的访问
 */
public interface IHostBaseAppData {
    /**
     * The wifi and mobile load time limits are separate getters, both returning long and both
     * throwing Throwable.
     */
    long getWapLoadTimeLimitWifi() throws Throwable;

    long getWapLoadTimeLimitMobile() throws Throwable;

    /**
     * 视频缓存清晰度
     * @return
     */
    String getVideoCacheClarity();
    /**
     * Setter paired with getVideoCacheClarity above; neither declares a checked exception.
     */
    void setVideoCacheClarity(String videoCacheClarity);

    /**
     * Kept apart from setVideoCacheClarity, so storing the user's choice and setting the cache
     * clarity are separate calls.
     */
    void saveVideoClaritySelectedByUser(String clarity);

    /**
     * The user id is a long here, as in IHostSpipeData.getUserId, whereas
     * IHostAccountMgr.getUserId returns a String.
     */
    void startProfileActivity(Context context, long userId, String userName, String AvatarUrl, String entrySource, boolean isProfileOfTheOne);

    /**
     * Shares its name with IHostAppLog.recordMiscLog but takes a Context, a tag and a JSONObject,
     * and declares no Throwable.
     */
    void recordMiscLog(Context context,String tag, JSONObject json);

    /**
     * 设置关注引导弹窗显示状态
     * @param isChangeUser
     */
   void setShowConcernGuideDialog(int isChangeUser) throws Throwable;

    /**
     * 是否显示关注引导
     * @return
     */
    boolean isCanShowConcernGuide(int from_concern_dialog) throws Throwable;

    /**
     * 设置插件UA
     * @param webView
     */
    void setCustomUserAgent(WebView webView);

    /**
     * 获取插件参数
     * @return
     */
    Map<String,String> getPluginsParamMap()throws Throwable;

    /**
     * 全局wrapurl
     * @param urlContent
     * @return
     */
    String wrapUrl(String urlContent)throws Throwable;

    /**
     * 全局劫持js方法
     * @return
     */
    String getHijackJsString()throws Throwable;

    /**
     * 全局是否限制播放
     * @return
     */
    boolean getAllowPlay();
    /**
     * Setter paired with getAllowPlay above; both can be called without a try block.
     */
    void setAllowPlay(boolean allowPlay);
    /**
     * 视频是否支持多分辨率
     * @return
     */
    boolean isVideoMultiResolutionEnabled();

    /**
     * 视频是否开启诊断
     * @return
     */
    boolean isVideoDiagnosisEnabled();

    /**
     * 视频是否使用IP地址发起请求
     * @return
     */
    boolean isVideoUseIpUrl();

    /**
     * 视频播放是否添加ipv6标识
     * @return
     */
    boolean isVideoPlayerAddIpv6Flag();
    /**
     * 视频播放是否保留进度功能
     * @return
     */
    boolean isVideoKeepPosEnabled();

    /**
     * 是否允许海报广告点击
     * @return
     */
    boolean isPosterAdClickEnabled();

    /**
     * 获取应用aid
     * @return
     */
    String getAid();

    /**
     *  是否是测试渠道
     * @return
     */
    boolean isTestChannel()throws Throwable ;

    /**
     * 是否持久记录vivo多窗口
     * @return
     */
    boolean isPersistVivoMultiWindow();

    /**
     * 获取vivo多窗口数值
     * @return
     */
    int isVivoMultiWindow();

    /**
     * 保存vivo多窗口
     * @param state
     */
    void saveVivoMultiWindow(int state);
    /**
     * Unlike the version getters that follow, this one declares Throwable.
     */
    String getAdWebJsUrl()throws Throwable ;

    /**
     * 获取客户端版本
     * @return
     */
    String getVersion() ;
    /**
     * 获取客户端内部版本号
     * @return
     */
    String getVersionCode() ;

    /**
     * 获取自定义version
     * @return
     */
    String getCustomVersion() ;

    /**
     *    是否强制关闭硬件加速
     * @return
     */
    boolean getForceNoHwAcceleration()throws Throwable ;

    /**
     *    获取反馈AppKey
     * @return
     */
    String getFeedbackAppKey()throws Throwable ;

    /**
     * Along with allowToDownloadFile and getInterceptUrl below, this takes one URL and returns a
     * boolean, and all three declare Throwable.
     */
    boolean isInDownloadWhiteList(String url)throws Throwable ;

    /**
     * 反馈时是否附带视频日志
     * @return
     */
    boolean isEnableFeedBackWithVideoLog();

    /**
     * Declared without Throwable, so callers may call it outside a try block.
     */
    boolean isUseVideoCache();

    /**
     * 抖音映射版本号
     * @return
     */
    String getDouYinMappingVersion();

    /**
     *  是否显示水印
     * @return
     */
    boolean isShowWaterMark();

    /**
     * 宿主应用上下文适配器
     * @return context
     */
    HostAppContextAdapter getHostAppContextAdapter()throws Throwable ;

    /**
     * 视频是否跟随重力感应旋转
     * @return
     */
    boolean videoAccelerometerRotationEnabled();

    /**
     * 视频线上问题修复标记
     * @return
     */
    int getVideoFixONLineQuestionFlage();

    /**
     * 获取视频失败以后重试策略
     * @return
     */
    int getVideoPlayRetryPolicy();

    /**
     * 获取失败以后 重试时间间隔
     * @return
     */
    int getVideoPlayRetryInterval();

    /**
     * 视频统计标记
     * @return
     */
    int getVideoStatisticsFlag();


    /**
     * 是否允许使用内置下载管理器
     * @return
     */
    boolean getAllowInsideDownloadManager()throws Throwable ;


    /**
     * 获取SSL错误忽略设置
     * @return
     */
    int getSslErrorIgnoreSetting()throws Throwable ;

    /**
     * Parameterless, like the other boolean switches, but it declares Throwable, unlike the video
     * switches above.
     */
    boolean getAllowHtmlVideo()throws Throwable ;

    /**
     * Takes the URL to test and returns a boolean for that single URL.
     */
    boolean allowToDownloadFile(String url)throws Throwable ;

    /**
     * Despite the get prefix, takes a URL argument and returns a boolean.
     */
    boolean getInterceptUrl(String url)throws Throwable ;

    /**
     * Shares the throws Throwable contract of its neighbours, so every call site needs a catch or
     * a throws clause.
     */
    boolean getForceJsPermission()throws Throwable ;

    /**
     * Takes no URL, unlike the URL checks above.
     */
    boolean isRetryTheUrl()throws Throwable ;

    /**
     * 获取服务端device
     * @return
     */
    String getServerDeviceId();
    /**
     * The app name.
     */
    String getAppName();

    /**
     * Unlike IHostAppLog.checkHttpRequestException, this takes an Exception rather than a
     * Throwable, has no status array and declares nothing checked.
     */
    int checkHttpRequestException(Exception e);

    /**
     * Returns an int read timeout and declares no Throwable.
     */
    int getTcpReadTimeOut();

    /**
     * wap 页面Monitor时间
     * @return
     */
    int getWapMonitorSeconds();

    /**
     * 是否可以播放高清视频
     * @return
     */
    boolean canPlayHDVideo();
}
