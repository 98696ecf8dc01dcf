/*
 * Serves the ad-support module. register makes one shared instance the delegate of
 * AdSupportManager, which then asks it to set web view user agents, choose and open ad URLs, and
 * report tracking. Spread ads arrive as AutoSpreadBean and are turned into AdInfo, then go through
 * the same openAd check that launches AdBrowserActivity. A URL reaches the ad browser only after
 * passing UrlUtils.isAllowedUrl. Tracking URL lists are handed to AdStats to be sent or cached.
 */
package com.ss.android.newmedia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.ad.adwebview.AdBrowserActivity;
import com.ss.android.adsupport.AdSupportManager;
import com.ss.android.adsupport.AdSupportHandler;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.adsupport.bean.AutoSpreadLandingBean;
import com.ss.android.adsupport.model.AdInfo;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.router.UrlOpenListener;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.globalcard.bean.ShareInfoBean;
import com.ss.android.newmedia.AppLaunchState;
import com.ss.android.newmedia.util.UriOpenUtils;
import com.ss.android.common.util.UrlUtils;

public final class AdSupportAdapter implements AdSupportHandler {
    private static AdSupportAdapter instance = new AdSupportAdapter();

    public static void register() {
        AdSupportManager.getInstance().setDelegate(instance);
    }

    @Override
    public void bindWebView(WebView webView) {
        // The view keeps its current user agent if the launch state or the view is missing, or if
        // the computed user agent is empty.
        if (AppLaunchState.getInstance() != null) {
            AppLaunchState appLaunchState = AppLaunchState.getInstance();
            if (webView != null) {
                String userAgent = appLaunchState.getWebViewUserAgent(webView.getContext(), webView);
                if (!StringUtils.isEmpty(userAgent)) {
                    webView.getSettings().setUserAgentString(userAgent);
                }
            }
        }
    }

    @Override
    public String resolveAdUrl(String str, String str2) {
        // Prefers the first URL when something on the device can open it. Otherwise it falls back
        // to the second URL only if that URL is on the allowed list, and it returns an empty
        // string, not null, when neither qualifies. For example, an app scheme nothing can open
        // plus an allowed https link yields the https link.
        if (UriOpenUtils.canOpenUri(BaseApplication.getApplication(), str)) {
            return str;
        }
        if (UrlUtils.isAllowedUrl(str2)) {
            return str2;
        }
        return "";
    }

    @Override
    public boolean openSchemeUrl(Context context, String str) {
        // Goes through the router with no extra argument and no listener; the router's boolean is
        // returned unchanged.
        return SchemaRouter.openUrl(context, str, null, null);
    }

    @Override
    public boolean canOpenUrl(Context context, String str) {
        return UriOpenUtils.canOpenUri(context, str);
    }

    @Override
    public boolean openUrlWithListener(Context context, String str, UrlOpenListener urlOpenListener) {
        // Unlike openSchemeUrl, this passes an empty string rather than null as the third
        // argument, together with the caller's listener.
        return SchemaRouter.openUrl(context, str, "", urlOpenListener);
    }

    @Override
    public boolean openSpread(Context context, AutoSpreadBean autoSpreadBean) {
        AdInfo adInfo;
        // A null bean becomes a null AdInfo, which openAd then rejects by returning false.
        if (autoSpreadBean == null) {
            adInfo = null;
        } else {
            // The id, log extra, web URL and title build the AdInfo. Share info and landing-back
            // details are added only when the bean carries them.
            AdInfo interceptFlag = new AdInfo(autoSpreadBean.id, autoSpreadBean.log_extra, autoSpreadBean.web_url, autoSpreadBean.web_title).setInterceptFlag(autoSpreadBean.intercept_flag);
            ShareInfoBean shareInfoBean = autoSpreadBean.share_info;
            if (shareInfoBean != null) {
                interceptFlag.setShareInfo(shareInfoBean.title, shareInfoBean.share_text, shareInfoBean.share_image, shareInfoBean.share_url);
            }
            AutoSpreadLandingBean autoSpreadLandingBean = autoSpreadBean.landing_back;
            if (autoSpreadLandingBean != null) {
                interceptFlag.setLandingMoreInfo(autoSpreadLandingBean.back_text, autoSpreadLandingBean.back_image, autoSpreadLandingBean.back_open_url);
            }
            adInfo = interceptFlag;
        }
        return openAd(context, adInfo);
    }

    @Override
    public boolean openAd(Context context, AdInfo adInfo) {
        // Refuses a missing context, a missing ad, an empty URL or a URL outside the allowed list.
        // Only after all four checks pass is the ad browser launched and true returned.
        if (context == null || adInfo == null || TextUtils.isEmpty(adInfo.mUrl) || !UrlUtils.isAllowedUrl(adInfo.mUrl)) {
            return false;
        }
        AdBrowserActivity.launch(context, adInfo);
        return true;
    }

    @Override
    public void removeSpread(AutoSpreadBean autoSpreadBean) {
        if (autoSpreadBean != null) {
            // Removal sends the click tracking list with true as the last flag, while saveSpread
            // sends the plain tracking list with false.
            AdStats.sendOrCacheUrls(autoSpreadBean.click_track_url_list, BaseApplication.getApplication(), true);
        }
    }

    @Override
    public void saveSpread(AutoSpreadBean autoSpreadBean) {
        if (autoSpreadBean != null) {
            AdStats.sendOrCacheUrls(autoSpreadBean.track_url_list, BaseApplication.getApplication(), false);
        }
    }
}
