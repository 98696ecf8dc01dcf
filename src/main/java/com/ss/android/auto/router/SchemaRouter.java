/*
 * Routes a URL string to an Activity launch. openUrl pulls an ad_id from the query, then
 * dispatchUrl tries these in order: an http(s) page via the delegate, an in-app webview scheme via
 * createBrowserIntent, other in-app schemes via the delegate, any app resolving ACTION_VIEW, an
 * sdk action for snssdk schemes, and finally a given package's launch intent. applyUriParams
 * copies shared page-style query parameters into whichever intent is built. The static delegate is
 * used by these paths without a null check, so setDelegate must come first. The UrlOpenListener
 * hears the outcome at once or, for in-app schemes, later through CallbackRegistry.
 */
package com.ss.android.auto.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.util.PackageUtils;

public final class SchemaRouter {
    /**
     * One process-wide delegate, replaced by each setDelegate call and null until one is made.
     */
    private static UrlDelegate delegate;

    public static void setDelegate(UrlDelegate urlDelegate) {
        delegate = urlDelegate;
    }

    /**
     * Rewrites the sslocal and localsdk schemes to snssdk1225 by replacing that scheme text in the
     * string; other schemes, empty input and strings that fail to parse come back unchanged.
     */
    public static String normalizeScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if ("sslocal".equals(scheme) || "localsdk".equals(scheme)) {
                url = url.replace(scheme, "snssdk1225");
            }
        } catch (Exception e) {
            /* no-op */
        }
        return url;
    }

    /**
     * 打开 url，会先尝试从 url 中解析 ad_id
     *
     * @param context Context
     * @param url     链接
     */
    public static boolean openUrl(Context context, final String url, final String packageName, UrlOpenListener urlOpenListener) {
        // 尝试从url中解析：ad_id
        String adIdStr = null;
        // ad_id is looked up only for a non-empty url; a parse failure is logged when
        // Logger.debug() is on and leaves adIdStr null.
        if (!StringUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                adIdStr = uri.getQueryParameter("ad_id");
            } catch (Exception e) {
                if (Logger.debug()) {
                    Logger.d("AdsAppBaseActivity", "openUrl is not a url " + e);
                }
            }
        }
        // A present but non-numeric ad_id falls back to 0, so ?ad_id=42 dispatches with 42 while
        // ?ad_id=abc and a missing ad_id both dispatch with 0.
        if (!StringUtils.isEmpty(adIdStr)) {
            long adId = 0;
            try {
                adId = Long.parseLong(adIdStr);
            } catch (Exception e) {
                // ignore error
            }
            return dispatchUrl(context, url, packageName, adId, null, urlOpenListener);
        } else {
            return dispatchUrl(context, url, packageName, 0, null, urlOpenListener);
        }
    }

    /**
     * 打开 url，打不开时再打开 webUrl
     *
     * @param context     Context
     * @param url         链接
     * @param webUrl      备用的网页链接，可为空
     * @param packageName 打不开链接时直接启动的应用包名，可为空
     */
    public static boolean open(Context context, String url, String webUrl, String packageName) {
        // webUrl is tried only when the first dispatch returns false; both attempts share
        // packageName, so the installed-app fallback can already succeed on the first attempt.
        if (openUrl(context, url, packageName, null)) {
            return true;
        }
        return !StringUtils.isEmpty(webUrl) && openUrl(context, webUrl, packageName, null);
    }

    /**
     * 把网页链接包成 sslocal://webview 协议
     */
    public static String buildWebSchema(String url) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        return "sslocal://webview?url=" + Uri.encode(url);
    }

    /**
     * Skips ad_id parsing and the listener, passing the caller's adId and a Bundle that only the
     * delegate's createIntentWithExtras path receives.
     */
    public static boolean openUrlWithBundle(Context context, final String url, long adId, Bundle bundle) {
        return dispatchUrl(context, url, null, adId, bundle, null);
    }

    /**
     * Returns true when a route launched; on failure it returns adHandled, which each branch sets
     * before starting its Activity, so a chosen branch that then threw still reports true.
     * registerIndex stays -1 unless the listener was put into CallbackRegistry, and that decides
     * how failure is reported at the end.
     */
    private static boolean dispatchUrl(Context context, final String url, final String packageName, long adId, Bundle bundle, UrlOpenListener urlOpenListener) {
        int registerIndex = -1;
        boolean adHandled = false;

        try {
            // With no context nothing can start, so the listener hears false at once.
            if (context == null) {
                notifyCallback(urlOpenListener, false);
                return false;
            }
            // 如果open_url，会判断是否是url链接，决定是否交给容器使用
            if (!StringUtils.isEmpty(url)) {
                // 1. 优先判断是否是Http，有基本逻辑判断
                Uri uri = Uri.parse(url);
                boolean isHttpUrl = !StringUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
                if (isHttpUrl) {
                    adHandled = true;
                    Intent intent = delegate.createIntent(context, url, adId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);
                    intent.putExtra("swipe_mode", 2);

                    if (!StringUtils.isEmpty(null)) {
                        intent.putExtra("bundle_download_app_log_extra", (String) null);
                    }
                    if (!StringUtils.isEmpty(packageName)) {
                        intent.putExtra("bundle_app_package_name", packageName);
                    }
                    intent.putExtra("ad_id", adId);

                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    // Runs after the fixed extras, so URL parameters such as swipe_mode=0 or title
                    // override them.
                    applyUriParams(intent, uri);

                    context.startActivity(intent);
                    notifyCallback(urlOpenListener, true);
                    return true;
                }

                // 2. 匹配Schema前缀，先判断是否是 sslocal 或 snssdk1225
                final String scheme = uri.getScheme();
                boolean appScheme = isAppScheme(scheme);

                String host = uri.getHost();
                // A webview host on sslocal or snssdk1225 opens the built-in browser unless
                // need_login=1; with it, the URL falls through to the delegate branch below, which
                // takes every remaining in-app URL.
                boolean needLogin = needsLogin(uri);
                // 遇到 snssdk1225://webview 这种协议，需要跳转使用我们自己基础通用的WebView来展示
                // 但是需要排除带有 need_login=1 参数的，后面会处理
                if (appScheme && "webview".equals(host) && !needLogin) {
                    Intent intent = createBrowserIntent(context, uri);
                    adHandled = true;

                    if (!StringUtils.isEmpty(null)) {
                        intent.putExtra("bundle_download_app_log_extra", (String) null);
                    }
                    if (intent.getIntExtra("swipe_mode", -1) == -1) {
                        intent.putExtra("swipe_mode", 2);
                    }
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    notifyCallback(urlOpenListener, true);
                    return true;
                }

                if (appScheme) {
                    adHandled = true;
                    Intent intent = delegate.createIntentWithExtras(context, url, adId, bundle, uri);
                    // The listener is not called here: it is stored in CallbackRegistry and its id
                    // travels in key_schema_callback_index, so the outcome arrives only through
                    // invokeCallback with that id; a null listener gives -1 and no extra.
                    registerIndex = CallbackRegistry.getInstance().register(urlOpenListener);
                    if (registerIndex >= 0) {
                        intent.putExtra("key_schema_callback_index", registerIndex);
                    }
                    context.startActivity(intent);
                    return true;
                }

                // 3. 匹配Schema前缀，再判断是否是其它Scheme
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Any installed app that resolves ACTION_VIEW for this URI is chosen next, with
                // the original string attached as open_url.
                if (PackageUtils.canResolveIntent(context, intent)) {
                    adHandled = true;
                    intent.putExtra("open_url", url);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    notifyCallback(urlOpenListener, true);
                    return true;
                }

                // 4. 是否是 snssdk
                if (scheme.startsWith("snssdk")) {
                    intent = new Intent("com.ss.android.sdk." + scheme);
                    if (PackageUtils.canResolveIntent(context, intent)) {
                        adHandled = true;
                        intent.putExtra("open_url", url);
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                        notifyCallback(urlOpenListener, true);
                        return true;
                    }
                }
            }

            // 其它处理，unhandled

            // 5. 判断是否是一个有效包名，并能否打开，直接跳转到应用
            if (!StringUtils.isEmpty(packageName) && PackageUtils.isInstalledApp(context, packageName)) {
                adHandled = true;
                context.startActivity(PackageUtils.getLaunchIntent(context, packageName));
                notifyCallback(urlOpenListener, true);
                return true;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // 6. 未能打开，回调失败
        if (registerIndex >= 0) {
            CallbackRegistry.getInstance().invokeCallback(registerIndex, false);
        } else {
            notifyCallback(urlOpenListener, false);
        }
        return adHandled;
    }

    /**
     * Null-tolerant so each branch can report without checking the listener.
     */
    private static void notifyCallback(UrlOpenListener urlOpenListener, boolean successHandle) {
        if (urlOpenListener != null) {
            urlOpenListener.onResult(successHandle);
        }
    }

    /**
     * @param context 上下文
     * @param uri 待处理的Uri，为 null 时返回 null
     * @return 如果能处理，返回webview的intent，否则返回null
     */
    public static Intent createBrowserIntent(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            Intent intent = new Intent();
            // The target is fixed by class name within the context's own package, so that Activity
            // has to exist in this app.
            intent.setComponent(new ComponentName(context.getPackageName(), "com.ss.android.auto.activity.UploadBrowserActivity"));

            // Flags count as set for 1 or true in any letter case (see isTrueValue), e.g. rotate=1
            // and rotate=TRUE turn it on, rotate=yes does not.
            boolean rotate = uri != null && isTrueValue(uri.getQueryParameter("rotate"));
            boolean isNoHwAcceleration = uri != null && isTrueValue(uri.getQueryParameter("no_hw"));
            boolean isHideMore = uri != null && isTrueValue(uri.getQueryParameter("hide_more"));
            boolean isAddCommon = uri != null && isTrueValue(uri.getQueryParameter("add_common"));
            boolean enablePullRefresh = uri != null && isTrueValue(uri.getQueryParameter("enable_pull_refresh"));

            // A non-numeric ad_id adds no extra at all, instead of defaulting to 0.
            String adIdStr = uri.getQueryParameter("ad_id");
            if (!StringUtils.isEmpty(adIdStr)) {
                long adId;
                try {
                    adId = Long.parseLong(adIdStr);
                    intent.putExtra("ad_id", adId);
                } catch (Exception e) {
                }
            }
            // The page to show is the decoded url parameter; with add_common set, common network
            // parameters are appended first. No url parameter leaves the intent without data.
            String urlstr = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(urlstr)) {
                String realurl = urlstr;
                if (isAddCommon) {
                    realurl = NetworkParams.addCommonParams(realurl, false);
                }
                intent.setData(Uri.parse(realurl));
            }
            // Fixed defaults; applyUriParams at the end can still change swipe_mode.
            intent.putExtra("swipe_mode", 2);
            intent.putExtra("show_toolbar", true);
            if (enablePullRefresh) {
                intent.putExtra("enable_pull_refresh", enablePullRefresh);
            }
            if (rotate) {
                // 旋转为横屏
                intent.putExtra("orientation", 0);
            }
            if (isNoHwAcceleration) {
                //关硬件加速
                intent.putExtra("bundle_no_hw_acceleration", isNoHwAcceleration);
            }
            if (isHideMore) {
                //隐藏更多按钮
                intent.putExtra("hide_more", isHideMore);
            }
            // These string parameters are copied verbatim under the same key, and only when
            // non-empty.
            String pre_sub_tab = uri.getQueryParameter("pre_sub_tab");
            if (!StringUtils.isEmpty(pre_sub_tab)) {
                intent.putExtra("pre_sub_tab", pre_sub_tab);
            }
            String enable_report = uri.getQueryParameter("enable_report");
            if (!StringUtils.isEmpty(enable_report)) {
                intent.putExtra("enable_report", enable_report);
            }
            String title = uri.getQueryParameter("title");
            if (!StringUtils.isEmpty(title)) {
                intent.putExtra("title", title);
            }
            String gd_label = uri.getQueryParameter("gd_label");
            if (!StringUtils.isEmpty(gd_label)) {
                intent.putExtra("gd_label", gd_label);
            }
            String gd_ext_json = uri.getQueryParameter("gd_ext_json");
            if (!StringUtils.isEmpty(gd_ext_json)) {
                intent.putExtra("gd_ext_json", gd_ext_json);
            }
            String webview_track_key = uri.getQueryParameter("webview_track_key");
            if (!StringUtils.isEmpty(webview_track_key)) {
                intent.putExtra("webview_track_key", webview_track_key);
            }
            String mainUrlHeader = uri.getQueryParameter("wap_headers");
            if (!StringUtils.isEmpty(mainUrlHeader)) {
                intent.putExtra("wap_headers", mainUrlHeader);
            }
            String backSchema = uri.getQueryParameter("back_schema");
            if (!StringUtils.isEmpty(backSchema)) {
                intent.putExtra("back_schema", backSchema);
            }
            boolean enable_resume_pause_js = uri != null && isTrueValue(uri.getQueryParameter("enable_resume_pause_js"));
            if (enable_resume_pause_js) {
                intent.putExtra("enable_resume_pause_js", true);
            }

            String backurl = uri.getQueryParameter("backurl");
            if (!StringUtils.isEmpty(backurl)) {
                intent.putExtra("backurl", backurl);
            }

            String click_schema_tt_qiche_test = uri.getQueryParameter("click_schema_tt_qiche_test");
            if (!StringUtils.isEmpty(click_schema_tt_qiche_test)) {
                intent.putExtra("click_schema_tt_qiche_test", click_schema_tt_qiche_test);
            }

            // Stored as an int extra; an unparseable value becomes 6, e.g. 3 stays 3 and abc gives
            // 6.
            String upload_source_from_type = uri.getQueryParameter("upload_source_from_type");
            if (!StringUtils.isEmpty(upload_source_from_type)) {
                int uploadtype;
                try {
                    uploadtype = Integer.parseInt(upload_source_from_type);
                } catch (Exception e) {
                    uploadtype = 6;
                }
                intent.putExtra("upload_source_from_type", uploadtype);
            }

            // Any nonzero integer means true; 0 or an unparseable value gives false, e.g. 2 is
            // true and x is false.
            String addCommonParam = uri.getQueryParameter("add_common_param");
            if (!StringUtils.isEmpty(addCommonParam)) {
                int addCommonParmInt = 0;
                try {
                    addCommonParmInt = Integer.parseInt(addCommonParam);
                } catch (NumberFormatException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (addCommonParmInt != 0) {
                    intent.putExtra("add_common_param", true);
                } else {
                    intent.putExtra("add_common_param", false);
                }
            }

            // Shared parameters are applied last, from the delegate-resolved uri, so they override
            // title, orientation and swipe_mode set above.
            applyUriParams(intent, uri);

            return intent;
        } catch (Exception e) {
            // ignore
        }
        // Any exception while building, including one from applyUriParams, yields null instead of
        // an intent.
        return null;
    }

    /**
     * Copies shared display parameters from the uri into an intent, for both http pages and the
     * built-in browser; a null intent or uri does nothing.
     */
    public static void applyUriParams(Intent intent, Uri uri) {
        if (intent == null || uri == null) {
            return;
        }
        // All values below come from the delegate's resolved form of the uri, not the raw one.
        uri = delegate.resolveUri(uri);
        String backButtonColor = uri.getQueryParameter("back_button_color");
        String backButtonIcon = uri.getQueryParameter("back_button_icon");
        String backButtonPosition = uri.getQueryParameter("back_button_position");
        String disableHistory = uri.getQueryParameter("disableHistory");
        String hideBar = uri.getQueryParameter("hide_bar");
        String hideNavBar = uri.getQueryParameter("hide_nav_bar");
        String title = uri.getQueryParameter("title");
        String useSwipe = uri.getQueryParameter("use_swipe");
        String swipeMode = uri.getQueryParameter("swipe_mode");
        String rotate = uri.getQueryParameter("rotate");
        if (!StringUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        String statusBarFontColor = uri.getQueryParameter("status_bar_font_color");
        String statusBarColor = uri.getQueryParameter("status_bar_color");
        String statusBarBackground = uri.getQueryParameter("status_bar_background");
        String hideStatusBar = uri.getQueryParameter("hide_status_bar");
        if (!StringUtils.isEmpty(backButtonColor)) {
            intent.putExtra("back_button_color", backButtonColor);
        }
        if (!StringUtils.isEmpty(backButtonIcon)) {
            intent.putExtra("back_button_icon", backButtonIcon);
        }
        if (!StringUtils.isEmpty(backButtonPosition)) {
            intent.putExtra("back_button_position", backButtonPosition);
        }
        if (!StringUtils.isEmpty(statusBarFontColor)) {
            intent.putExtra("status_bar_color", statusBarFontColor);
        }
        if (!StringUtils.isEmpty(statusBarColor)) {
            intent.putExtra("status_bar_color", statusBarColor);
        }
        if (!StringUtils.isEmpty(statusBarBackground)) {
            intent.putExtra("status_bar_background", statusBarBackground);
        }
        // rotate uses isTrueValue, unlike the numeric flags below, which need an integer greater
        // than 0.
        if (isTrueValue(rotate)) {
            // 旋转为横屏
            intent.putExtra("orientation", 0);
        }
        // A positive integer passes through; zero, negative or unparseable values become 0, e.g. 3
        // gives 3 while -1 or abc give 0.
        if (!StringUtils.isEmpty(swipeMode)) {
            int swipeModeInt = 0;
            try {
                swipeModeInt = Integer.parseInt(swipeMode);
            } catch (NumberFormatException e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (swipeModeInt > 0) {
                intent.putExtra("swipe_mode", swipeModeInt);
            } else {
                intent.putExtra("swipe_mode", 0);
            }
        }
        if (!StringUtils.isEmpty(useSwipe)) {
            int useSwipeIn = 0;
            try {
                useSwipeIn = Integer.parseInt(useSwipe);
            } catch (NumberFormatException e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (useSwipeIn > 0) {
                intent.putExtra("use_swipe", true);
            } else {
                intent.putExtra("use_swipe", false);
            }
        }
        // Only a positive value adds the extra; 0 leaves any existing hide_status_bar value
        // untouched rather than writing false.
        if (!StringUtils.isEmpty(hideStatusBar)) {
            int hideStatusVal = 0;
            try {
                hideStatusVal = Integer.parseInt(hideStatusBar);
            } catch (NumberFormatException e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (hideStatusVal > 0) {
                intent.putExtra("hide_status_bar", true);
            }
        }
        if (!StringUtils.isEmpty(disableHistory)) {
            int disableHistoryVal = 0;
            try {
                disableHistoryVal = Integer.parseInt(disableHistory);
            } catch (NumberFormatException e) {
                ThrowableExtension.printStackTrace(e);
            }
            intent.putExtra("back_button_disable_history", disableHistoryVal > 0);
        }
        if (!StringUtils.isEmpty(hideBar)) {
            int hideBarVal = 0;
            try {
                hideBarVal = Integer.parseInt(hideBar);
            } catch (NumberFormatException e) {
                ThrowableExtension.printStackTrace(e);
            }
            intent.putExtra("key_hide_bar", hideBarVal > 0);
        }
        // hide_nav_bar writes the same key_hide_bar extra after hide_bar, so when both appear it
        // decides, e.g. hide_bar=1&hide_nav_bar=0 gives false.
        if (!StringUtils.isEmpty(hideNavBar)) {
            int hideNavBarVal = 0;
            try {
                hideNavBarVal = Integer.parseInt(hideNavBar);
            } catch (NumberFormatException e) {
                ThrowableExtension.printStackTrace(e);
            }
            intent.putExtra("key_hide_bar", hideNavBarVal > 0);
        }
        // A down_arrow or close icon at top_left, top_right or with no position selects transition
        // type 3; any other position leaves it unset.
        if (("down_arrow".equals(backButtonIcon) || "close".equals(backButtonIcon)) && ("top_left".equals(backButtonPosition) || "top_right".equals(backButtonPosition) || StringUtils.isEmpty(backButtonPosition))) {
            intent.putExtra("activity_trans_type", 3);
        }
    }

    /**
     * True for the string 1 or for true in any letter case; null, empty, 0 and other words are
     * false.
     */
    private static boolean isTrueValue(String value) {
        return !StringUtils.isEmpty(value) && (
                "1".equals(value) || Boolean.parseBoolean(value)
        );
    }

    /**
     * Only sslocal and snssdk1225 are in-app schemes; localsdk is not, though normalizeScheme maps
     * it to snssdk1225.
     */
    public static boolean isAppScheme(String scheme) {
        // 判断是否是统一先用 sslocal://
        if (StringUtils.isEmpty(scheme)) {
            return false;
        }
        if ("sslocal".equals(scheme)) {
            return true;
        }
        if (!StringUtils.isEmpty("snssdk1225") && "snssdk1225".equals(scheme)) {
            return true;
        }
        return false;
    }

    /**
     * 检测连接中是否包含需要登录参数 need_login=1
     *
     * @param uri 当前的Uri Link
     * @return 是否需要登录标志
     */
    public static boolean needsLogin(Uri uri) {
        // Only the exact value 1 counts; need_login=true or 2 do not.
        if (uri != null) {
            final String param = uri.getQueryParameter("need_login");
            return !TextUtils.isEmpty(param) && param.equals("1");
        }
        return false;
    }

    /**
     * needWaterMark swaps the class to InvoiceCameraActivity in the same package; the -1 size and
     * quality extras pass as is, username goes out as json_data and from as extra_sub_from, and
     * the result returns to act under requestCode.
     */
    public static void openCamera(Activity act, int requestCode, String username, String from, boolean needWaterMark) {
        String activityName = "com.ss.android.media.camera.CameraActivity";
        if (needWaterMark) {
            activityName = activityName.replace("CameraActivity", "InvoiceCameraActivity");
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(act, activityName));
        intent.putExtra("img_height", -1);
        intent.putExtra("img_width", -1);
        intent.putExtra("img_quality", -1);
        intent.putExtra("json_data", username);
        intent.putExtra("extra_sub_from", from);
        act.startActivityForResult(intent, requestCode);
    }
}
