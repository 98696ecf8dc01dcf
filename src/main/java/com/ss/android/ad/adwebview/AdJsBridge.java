/*
 * Exposes native features to pages in a WebView4Ad through methods marked @JsBridgeMethod, plus
 * the WebViewExtras overrides openGallery and disableSwipe. The constructor registers the instance
 * as the web view's extras and unregisterJsBridge clears it, so the two calls must bracket its
 * use. The context is held weakly and each handler resolves it again. Most handlers fail with code
 * 0 when the context is gone or is not a live Activity. Title-bar calls go to an optional
 * AdTitleBarController. Login is the one call whose result is deferred: login stores the callback
 * and onLoginComplete sends it later.
 */
package com.ss.android.ad.adwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.article.common.jsbridge.annotations.JsBridgeMethod;
import com.bytedance.article.common.jsbridge.annotations.JsCallBackRes;
import com.bytedance.article.common.jsbridge.annotations.JsParam;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.account.SpipeData;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.account.v2.AccountService;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.adsupport.AdSupportManager;
import com.ss.android.adwebview.WebView4Ad;
import com.ss.android.adwebview.WebViewExtras;
import com.ss.android.adwebview.base.JsCallResult;
import com.ss.android.common.performance.ActivityUtils;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.globalcard.bean.ShareInfoBean;
import com.ss.android.image.loader.LargeImageListener;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.app.SwipeBackControl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdJsBridge implements WebViewExtras{
    private static final String LOG_TAG = AdJsBridge.class.getCanonicalName();

    /**
     * Time in milliseconds of the last accepted refresh_user_info call; it starts at 0, so the
     * first call passes the throttle.
     */
    private long mLastRefreshTs = 0;
    /**
     * Held weakly so the bridge does not keep the host activity alive; every handler has to cope
     * with a cleared reference.
     */
    private WeakReference<Context> mContext;
    private WebView4Ad mWebView4Ad;
    private AdTitleBarController mTitleBarCtrl;
    private LargeImageListener mLargeImageListener;

    /**
     * Platform and callback of a login still in progress; login sets both and onLoginComplete
     * clears them.
     */
    private String mPendingPlatform = null;
    private JsCallResult mPendingJsResult = null;

    public AdJsBridge(Context context, WebView4Ad webView, AdTitleBarController titleBarController,
            LargeImageListener largeImageListener) {
        mContext = new WeakReference<>(context);
        mWebView4Ad = webView;

        mTitleBarCtrl = titleBarController;
        mLargeImageListener = largeImageListener;
        mWebView4Ad.getJsbridgeController().setWebViewExtras(this);
    }

    public final void unregisterJsBridge() {
        mWebView4Ad.getJsbridgeController().setWebViewExtras(null);
    }

    @JsBridgeMethod(value = "login", privilege = "public")
    private void login(@JsParam(value = "platform") String platform,
                       @JsParam(value = "title_type") String title_type,
                       @JsParam(value = "login_source") String login_source,
                       @JsCallBackRes JsCallResult jsCallback) {
        // Starts a login and defers the JS result. Short names are mapped first: "weibo" becomes
        // "sina_weibo" and "qq" becomes "qzone_sns", while other values pass through unchanged.
        // With no platform, the generic account login opens with the title type and source in a
        // Bundle; otherwise AuthorizeActivity opens for that platform. Without an Activity it
        // returns early and leaves the callback untouched.
        Activity activity = getActivityFromContext();
        if (activity == null) {
            return;
        }
        if (!StringUtils.isEmpty(platform)) {
            if ("weibo".equals(platform)) {
                platform = "sina_weibo";
            } else if ("qq".equals(platform)) {
                platform = "qzone_sns";
            }
        }
        if (StringUtils.isEmpty(platform)) {
            AccountService accountService = ProviderRegistry.getInstance(AccountService.class);
            Bundle bundle = new Bundle();
            bundle.putString("extra_title_type", title_type);
            bundle.putString("extra_source", login_source);
            accountService.startLogin(activity, bundle);
        } else {
            Intent intent = new Intent(activity, AuthorizeActivity.class);
            intent.putExtra("platform", platform);
            activity.startActivity(intent);
        }
        // Remembered so that onLoginComplete, run when the host fragment resumes, can check the
        // right platform and answer this call.
        mPendingPlatform = platform;
        mPendingJsResult = jsCallback;

        // 禁用jsCallBack 在onLoginComplete在被调用
        jsCallback.disableCallback();
    }

    @JsBridgeMethod(value = "open")
    private void open(@JsParam(value = "type") String type,
                      @JsParam(value = "args") JSONObject args,
                      @JsCallBackRes JsCallResult jsCallback) {
        try {

            Context c = mContext!=null?mContext.get():null;
            Activity activity =  c instanceof Activity? (Activity)c :null;
            if (activity == null || !ActivityUtils.isActivityAlive(activity)) {
                jsCallback.setCode(0);
                return ;
            }
            if (StringUtils.isEmpty(type) || type.indexOf(':') >= 0) {
                jsCallback.setCode(0);
                jsCallback.setRetMessage("JSB_PARAM_ERROR");
                return;
            }


            UrlBuilder urlBuilder = new UrlBuilder("sslocal://"+type);
            if (args != null && args.length() > 0) {
                Iterator<String> iterator = args.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object val = args.get(key);
                    if (val instanceof Integer) {
                        urlBuilder.addParam(key, ((Integer) val).intValue());
                    } else if (val instanceof Long) {
                        urlBuilder.addParam(key, ((Long) val).longValue());
                    } else if (val instanceof Double) {
                        urlBuilder.addParam(key, ((Double) val).doubleValue());
                    } else if (val instanceof String) {
                        urlBuilder.addParam(key, (String) val);
                    }
                }
            }
            String url = urlBuilder.build();
            if (Logger.debug()) {
                Logger.v(LOG_TAG, "js open: "+url);
            }

            AdSupportManager.getInstance().openSchemeUrl(activity,url);

        } catch (Exception e) {
            jsCallback.setCode(0);
        }
    }

    @JsBridgeMethod(value = "openApp")
    private void openApp(@JsParam(value = "url") String url, @JsCallBackRes JsCallResult jsCallback) {
        // Hands any scheme URL to AdSupportManager. The code is 1 only when openSchemeUrl reports
        // that it handled the URL. It is 0 for an empty URL, a missing or dead Activity, or a
        // refusal.
        if (StringUtils.isEmpty(url)) {
            jsCallback.setCode(0);
            return ;
        }
        Context c = mContext!=null?mContext.get():null;
        Activity activity =  c instanceof Activity? (Activity)c :null;
        if (activity == null || !ActivityUtils.isActivityAlive(activity)) {
            jsCallback.setCode(0);
            return ;
        }
        if (AdSupportManager.getInstance().openSchemeUrl(activity,url)) {
            jsCallback.setCode(1);
        } else {
            jsCallback.setCode(0);
        }

    }

    /**
     * 禁止使用返回上一个h5 页面功能（JS能力扩展）
     */

    @JsBridgeMethod(value = "disableHistory")
    private void disableHistory() {
        // The call is silently ignored when the host activity does not implement
        // AdTitleBarController.
        if (mTitleBarCtrl == null) {
            return;
        }
        mTitleBarCtrl.disableHistory();
    }

    /**
     * 设置状态栏的颜色
     * @param color 目前只支持 “white” 和 “black”
     */
    @JsBridgeMethod(value = "statusBar")
    private void statusBar(@JsParam(value = "color") String color, @JsCallBackRes JsCallResult jsCallBack) {
        // Without a title-bar controller nothing changes and code 0 is returned.
        if (mTitleBarCtrl == null) {
            jsCallBack.setCode(0);
            return;
        }
        // Any color other than "white" or "black" leaves the bar unchanged but still falls through
        // to the code below.
        if ("white".equals(color)) {
            mTitleBarCtrl.setStatusBarDark(false);
        } else if ("black".equals(color)) {
            mTitleBarCtrl.setStatusBarDark(true);
        }
        // The code is 1 only when immersive mode is supported and the OS is API 23 (M) or newer.
        // Otherwise it is 0, even though the controller may already have been called.
        jsCallBack.setCode(ImmersiveStatusBar.isImmersiveSupported() && Build.VERSION.SDK_INT>=Build.VERSION_CODES.M?1:0);
    }

    /**
     * 获取状态栏的信息
     */
    @JsBridgeMethod(value = "getStatusBarInfo", privilege = "public")
    private void getStatusBarInfo(@JsCallBackRes JsCallResult jsCallResult) {

        // On success no code is set here; the page reads isEnable and the height from
        // computeStatusBarHeight out of the result params.
        Context c = mContext!=null?mContext.get():null;
        if (c==null) {
            jsCallResult.setCode(0);
            return;
        }

        boolean isEnable = ImmersiveStatusBar.isImmersiveSupported();
        jsCallResult.putParam("isEnable", isEnable);

        int height = ImmersiveStatusBar.computeStatusBarHeight(mContext.get(), false);
        jsCallResult.putParam("height", height);
    }

    @JsBridgeMethod(value = "backButton")
    private void setBackButtonStyle(@JsParam(value = "icon") String icon,
                                    @JsParam(value = "color") String color,
                                    @JsParam(value = "position") String position) {
        // Each style field is applied only when it is non-empty, so a page can change just the
        // icon, color or position and keep the others.
        if (mTitleBarCtrl == null) {
            return;
        }
        if (! StringUtils.isEmpty(icon)) {
            mTitleBarCtrl.setBackIcon(icon);
        }
        if (! StringUtils.isEmpty(color)) {
            mTitleBarCtrl.setBackButtonColor(color);
        }
        if (! StringUtils.isEmpty(position)) {
            mTitleBarCtrl.setBackButtonPosition(position);
        }
    }

    /**
     * 设置title
     */
    @JsBridgeMethod(value = "setTitle")
    private void setTitle(@JsParam(value = "title") String title) {
        // Unlike the back-button fields, the title is passed on even when it is empty or null.
        if (mTitleBarCtrl == null) {
            return;
        }
        mTitleBarCtrl.setTitle(title);
    }

    /**
     * 刷新账号状态. 绑定、解绑、状态变化
     */

    @JsBridgeMethod(value = "refresh_user_info")
    private void refreshUserInfo(@JsCallBackRes JsCallResult jsCallback) {
        // Accepts at most one call per more than 3000 ms. With the last accepted call at 10000, a
        // call at 12500 (diff 2500) gets code 0, while one at 13001 (diff 3001) refreshes.
        // Rejected calls do not move mLastRefreshTs.
        long curTs = System.currentTimeMillis();
        long diff = curTs - mLastRefreshTs;

        Context c = mContext!=null?mContext.get():null;
        if (c==null || diff<=3000) {
            jsCallback.setCode(0);
            return;
        }
        mLastRefreshTs = curTs;
        SpipeData.getInstance().refreshAccountState();
    }

    /**
     * 分享信息
     */
    @JsBridgeMethod(value = "shareInfo", privilege = "public")
    public void shareInfo(@JsParam(value = "title") String title, @JsParam(value = "desc") String desc,
                            @JsParam(value = "image") String image, @JsParam(value = "url") String url) {
        // Only an AdBrowserActivity host stores the share info; any other host ignores the call.
        Activity activity = getActivityFromContext();
        if (activity == null || !(activity instanceof AdBrowserActivity)) {
            return ;
        }
        ((AdBrowserActivity) activity).setShareInfo(title, desc, image, url);
    }

    /**
     * 支持分享种种类的信息
     */
    @JsBridgeMethod(value = "share_board", privilege = "public")
    public void shareBoard(@JsParam(value = "title") String title, @JsParam(value = "desc") String desc,
                           @JsParam(value = "image") String image, @JsParam(value = "url") String url) {
        Activity activity = getActivityFromContext();
        if (activity == null || !(activity instanceof AdBrowserActivity)) {
            return ;
        }
        AdBrowserActivity browserActivity = (AdBrowserActivity) activity;
        ShareInfoBean bean = new ShareInfoBean();
        bean.share_image = image;
        bean.share_url = url;
        // When desc is empty the share text falls back to the url: an empty desc with url u gives
        // share_text u.
        bean.share_text = TextUtils.isEmpty(desc) ? url : desc;
        bean.title = title;
        ShareDialogHelper.showShareDialog(browserActivity, bean);
    }

    /**
     * 支付
     */
    @JsBridgeMethod(value = "pay")
    public void pay() {

    }

    /**
     * 解析图片列表参数并展示大图
     */
    @Override
    public final void openGallery(JSONObject jsonObject, JsCallResult jsonResult) {
        try {
            // Builds the image list from the page's JSON and shows it through mLargeImageListener.
            // The plain "images" array of URL strings is tried first, keeping only entries that
            // UrlUtils accepts. Only when that yields nothing is "image_list" read as objects
            // through ImageInfo.fromJson. Success returns without setting a code. Every failure
            // path, including a thrown JSONException or a null jsonObject, ends at code 0.
            Activity activity = getActivityFromContext();
            if (!ActivityUtils.isActivityAlive(activity)) {
                jsonResult.setCode(0);
                return ;
            }
            // A listener passed to the constructor wins; otherwise an activity that itself
            // implements LargeImageListener is adopted and kept for later calls.
            if (mLargeImageListener == null && activity instanceof LargeImageListener) {
                mLargeImageListener = (LargeImageListener)activity;
            }
            if (mLargeImageListener == null) {
                jsonResult.setCode(0);
                return;
            }
            int clickIndex = jsonObject.optInt("index", 0);

            List<ImageInfo> imageInfoList = new ArrayList<>();
            JSONArray images = jsonObject.optJSONArray("images");
            JSONArray imageList = null;
            if (images != null && images.length() > 0) {
                int count = images.length();
                for (int i = 0; i < count; i++) {
                    String url = images.getString(i);
                    if (UrlUtils.isValidUrl(url)) {
                        ImageInfo info = new ImageInfo(url, null);
                        imageInfoList.add(info);
                    }
                }
            }
            if (imageInfoList.isEmpty()) {
                imageList = jsonObject.optJSONArray("image_list");
            }
            if (imageList != null && imageList.length() > 0) {
                int count = imageList.length();
                for (int i = 0; i < count; i++) {
                    JSONObject imageInfoObj = imageList.getJSONObject(i);
                    ImageInfo info = ImageInfo.fromJson(imageInfoObj, false);
                    if (info != null) {
                        imageInfoList.add(info);
                    }
                }
            }

            // An out-of-range index falls back to the first image: index 5 with three images shows
            // image 0, and so does -1.
            if (clickIndex < 0 || clickIndex >= imageInfoList.size()) {
                clickIndex = 0;
            }
            if (!imageInfoList.isEmpty()) {
                mLargeImageListener.showLargeImage(imageInfoList, clickIndex, "");
                return;
            }

        } catch (Exception e) {
            if (Logger.debug()) {
                Logger.d(LOG_TAG, "call gallery fail: " + e);
            }
        }
        jsonResult.setCode(0);
    }

    @Override
    public final void disableSwipe(JsCallResult result) {

        // Only a context that implements SwipeBackControl can turn off swipe-back; anything else,
        // including a cleared reference, gets code 0.
        Context c = mContext!=null?mContext.get():null;

        if (c instanceof SwipeBackControl) {
            ((SwipeBackControl) c).disableSwipeBack();
            return;
        }

        result.setCode(0);
    }

    private Activity getActivityFromContext() {

        // Returns null both when the weak reference is cleared and when the context is not an
        // Activity, so callers need only one check.
        Context c = mContext!=null?mContext.get():null;
        if (c == null) {
            return null;
        }

        return (c instanceof Activity) ?
                (Activity) c : null;
    }

    public static void onPageHidden() {

    }

    public final void onLoginComplete() {
        // Sends the deferred login result. With no platform, success means a general login or the
        // "mobile" platform; otherwise only that platform counts. For example, after
        // login("weibo") it checks isPlatformLoggedIn("sina_weibo").
        if (mPendingJsResult != null) {
            JsCallResult jsResult = mPendingJsResult;
            SpipeData spipeData = SpipeData.getInstance();
            int code = (StringUtils.isEmpty(mPendingPlatform) ? spipeData.isLogin() || spipeData.isPlatformLoggedIn("mobile") : spipeData.isPlatformLoggedIn(mPendingPlatform)) ? 1 : 0;
            // Errors while sending are swallowed, so a failed delivery cannot break the caller's
            // onResume.
            try {
                jsResult.setCode(code);
                jsResult.send();
            } catch (Exception e) {

            }
        }

        // Pending state is cleared even when nothing was pending, so each login call is answered
        // at most once.
        mPendingJsResult = null;
        mPendingPlatform = null;
    }

}
