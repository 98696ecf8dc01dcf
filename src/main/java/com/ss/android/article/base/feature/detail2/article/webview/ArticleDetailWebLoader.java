/*
 * Fills an already-loaded article page in a web view with one article's data by calling the page's
 * resetInitPage JavaScript function. A loader is built around a web view (state 2) or without one
 * (state 0). load stores its arguments in an ArticleLoadParams and tells the controller's web
 * interactor once that the page started. It then builds the extra JSON through ArticleJsonHelper
 * and a string of meta tags from network type, night mode, image settings, vote state and font
 * size. Content, extra and meta become the three arguments of a single javascript: URL run on the
 * view.
 */
package com.ss.android.article.base.feature.detail2.article.webview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.ViewUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.view.DetailScrollView;
import com.ss.android.article.base.feature.detail2.article.callback.DetailController;
import com.ss.android.article.base.feature.detail2.config.DetailStyleConfig;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.ui.MyWebViewV9;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.WebViewScripts;

import org.json.JSONObject;

public final class ArticleDetailWebLoader {
    /**
     * Pattern that turns a script body into a javascript: URL through String.format; load fills %s
     * with the resetInitPage call.
     */
    String jsFormat;
    String initCheckScript;
    private ArticleLoadParams loadParams;
    private Context context;
    private DetailController pageCallback;
    private DetailScrollView scrollView;
    private MyWebViewV9 webView;
    /**
     * 0 means no web view was supplied and 2 means one was; load injects only in the default
     * branch, so states 0 and 1 make it return false.
     */
    private int state = 0;
    /**
     * Keeps onPageStarted to one call per loader, even when load runs several times.
     */
    private boolean pageStartedNotified = false;

    public ArticleDetailWebLoader(MyWebViewV9 webView) {
        jsFormat = "javascript:%s";
        initCheckScript = "javascript:"
                + "(function(){"
                + "       if((typeof resetInitPage) == 'function'){"
                + "           return true;"
                + "       }else{"
                + "           return false;"
                + "       }"
                + "})();";
        if (webView != null) {
            this.webView = webView;
            setState(2);

        } else {
            setState(0);
        }
    }

    /**
     * Writes the state under the instance lock.
     */
    private void setState(int state) {
        synchronized (this) {
            this.state = state;
        }
    }

    /**
     * Returns false when content is null, when the state is 0 or 1, or below KitKat. Otherwise it
     * returns true, even if a missing context, controller, article or detail means no script ran.
     * Arguments go into fields first, so buildBaseUrl and the JSON helper read this call's values.
     */
    public final boolean load(final Context context, DetailScrollView scrollView,
                              final DetailController pageCallback,
                              String content, String extra, Article article,
                              ArticleDetail articleDetail, boolean preload) {
        if (content == null) {
            return false;
        }
        this.context = context;
        this.pageCallback = pageCallback;
        this.scrollView = scrollView;
        ArticleLoadParams loadParams = new ArticleLoadParams();
        loadParams.content = content;
        loadParams.extraJson = extra;
        loadParams.article = article;
        loadParams.articleDetail = articleDetail;
        loadParams.preload = preload;
        this.loadParams = loadParams;
        switch (state) {
            case 0:
                break;
            case 1:
                break;
            default: {
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    if (context != null && this.loadParams != null &&
                            pageCallback != null &&
                            this.loadParams.articleDetail != null && this.loadParams.article != null) {
                        // The page-started callback gets its URL from buildBaseUrl, which reads
                        // loadParams.article, so this must follow the assignment of loadParams
                        // above.
                        if (pageCallback != null && pageCallback.getWebInteractor() != null && !this.pageStartedNotified) {
                            this.pageStartedNotified = true;
                            pageCallback.getWebInteractor().onPageStarted(this.webView, buildBaseUrl(), null);
                        }
                        String reExtra = ArticleJsonHelper.
                                buildExtraJson(context, pageCallback, this.loadParams);
                        // JSONObject.quote wraps the HTML in double quotes and escapes quotes,
                        // backslashes and control characters, so it can stand as a string literal
                        // argument in the script.
                        String reContent = JSONObject.quote(this.loadParams.content);

                        StringBuilder metaInfo = new StringBuilder();
                        NetworkUtils.NetworkType type = NetworkUtils2.getNetworkType(context);
                        metaInfo.append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0\" >");
                        AppData.getInstance();
                        if (AppData.getInstance().isNightModeToggled()) {
                            metaInfo.append("<meta name=\"night_mode\" content=\"1\" >");
                        }
                        // The show_video flag is 1 only on Wi-Fi.
                        boolean showVideo = NetworkUtils2.isWifi(context);
                        boolean showAvatar = true;
                        boolean lazyLoad = false;
                        String quality = "thumb";
                        AppData.getInstance().getAppSettings();
                        int lazyLoadPolicy = AppSettings2.getInstance(context).lazyLoadPolicy.value.intValue();
                        if (lazyLoadPolicy == 1 || lazyLoadPolicy == 2) {
                            if (lazyLoadPolicy == 2 && (type == NetworkUtils.NetworkType.MOBILE_3G)) {
                                lazyLoad = true;
                            }
                            if (lazyLoadPolicy == 1 && type == NetworkUtils.NetworkType.WIFI) {
                                lazyLoad = true;
                            }
                        }

                        boolean loadImage4G = AppData.getInstance().getAbSettings().isLoadImage4G();
                        int loadImageMode = CloudUploadSettings.getInstance(context).loadImageMode.getValue();

                        // Image quality: no network gives "none" with avatars hidden, Wi-Fi gives
                        // "origin", 4G gives "origin" when the AB switch allows it, and any other
                        // network follows loadImageMode. Example: on 3G with loadImageMode 2 the
                        // page gets load_image "none" and show_avatar 0.
                        if (type == NetworkUtils.NetworkType.NONE) {
                            quality = "none";
                            showAvatar = false;
                        } else if (type == NetworkUtils.NetworkType.WIFI) {
                            quality = "origin";
                        } else if (type == NetworkUtils.NetworkType.MOBILE_4G && loadImage4G) {
                            quality = "origin";
                        } else {
                            // 1: always original images, 2: no images, otherwise thumbnails
                            if (loadImageMode == 1) {
                                quality = "origin";
                            } else if (loadImageMode == 2) {
                                quality = "none";
                                showAvatar = false;
                            }
                        }
                        // Votes are passed to the page as 0 or 1 flags.
                        int peopleDigg = this.loadParams.article.mUserDigg ? 1 : 0;
                        int peopleBury = this.loadParams.article.mUserBury ? 1 : 0;
                        String fontSize = null;
                        int fontSizeMode = AppData.getInstance().getFontSizeMode();
                        int commentPreviewFontSizePx;

                        // A positive comment font size from DetailStyleConfig wins; otherwise the
                        // table entry is used, so fontSizeMode must be a valid index into
                        // Constants.sizeSetSix.
                        if (DetailStyleConfig.getCommentFontSize(fontSizeMode) > 0) {
                            commentPreviewFontSizePx = (int) ViewUtils.dip2Px(context,
                                    DetailStyleConfig.getCommentFontSize(fontSizeMode));
                        } else {
                            commentPreviewFontSizePx = (int) ViewUtils.dip2Px(context,
                                    Constants.sizeSetSix[fontSizeMode]);
                        }
                        // Example: mode 2 with a size that converts to 48 px gives "l_48". Only
                        // modes 0 to 3 are mapped; any other mode leaves fontSize null and the
                        // meta tag then reads "null".
                        if (fontSizeMode == 0) {
                            fontSize = "m_" + commentPreviewFontSizePx;
                        } else if (fontSizeMode == 1) {
                            fontSize = "s_" + commentPreviewFontSizePx;
                        } else if (fontSizeMode == 2) {
                            fontSize = "l_" + commentPreviewFontSizePx;
                        } else if (fontSizeMode == 3) {
                            fontSize = "xl_" + commentPreviewFontSizePx;
                        }
                        metaInfo.append("<meta name=\"show_avatar\" content=\"" + (showAvatar ? 1 : 0) + "\" >");
                        metaInfo.append(
                                "<meta name=\"show_video\" content=\"" + (showVideo ? 1 : 0) + "\" >");
                        metaInfo.append(
                                "<meta name=\"load_image\" content=\"" + quality + "\" >");
                        metaInfo.append(
                                "<meta name=\"digg_count\" content=\"" + this.loadParams.article.mDiggCount + "\" >");
                        metaInfo.append(
                                "<meta name=\"bury_count\" content=\"" + this.loadParams.article.mBuryCount + "\" >");
                        metaInfo.append(
                                "<meta name=\"user_digg\" content=\"" + peopleDigg + "\" >");
                        metaInfo.append(
                                "<meta name=\"user_bury\" content=\"" + peopleBury + "\" >");
                        metaInfo.append(
                                "<meta name=\"font_size\" content=\"" + fontSize + "\" >");
                        metaInfo.append(
                                "<meta name=\"group_id\" content=\"" + this.loadParams.article.mGroupId + "\" >");
                        // The meta tags are quoted the same way as the content and become the
                        // third string argument.
                        String reMetaInfo = JSONObject.quote(metaInfo.toString());
                        StringBuilder scriptBuilder = new StringBuilder();
                        scriptBuilder.append("resetInitPage(");
                        scriptBuilder.append(reContent).append(",").append(reExtra).append(",").append(reMetaInfo);
                        scriptBuilder.append(")");
                        // The result reads javascript:resetInitPage("<html>",{...},"<meta ...>"),
                        // with the extra JSON passed as an object literal. Only the pattern is
                        // parsed by format, so % signs inside the arguments are left as they are.
                        String script = String.format(this.jsFormat, scriptBuilder.toString());
                        WebViewScripts.executeScript(this.webView, script);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the file URL passed to onPageStarted: the article asset folder with item id, token,
     * install id, platform, version code and server device id as query parameters. The version
     * code stays 0 if the package lookup throws. Needs context and loadParams.article to be set
     * already.
     */
    private String buildBaseUrl() {
        PackageManager pm = this.context.getPackageManager();
        int versionCode = 0;
        if (pm != null) {
            try {
                PackageInfo pi = pm.getPackageInfo(this.context.getPackageName(), 0);
                versionCode = pi.versionCode;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        StringBuilder baseUrl = new StringBuilder("file:///android_asset/article/");
        baseUrl.append("?item_id=");
        baseUrl.append(this.loadParams.article.getGroupId());
        baseUrl.append("&token=0");

        baseUrl.append("&iid=");
        baseUrl.append(AppLog.getInstallId());

        baseUrl.append("&device_platform=android");
        baseUrl.append("&version_code=");
        baseUrl.append(versionCode);
        baseUrl.append("&device_id=");
        baseUrl.append(AppLog.getServerDeviceId());

        return baseUrl.toString();
    }
}
