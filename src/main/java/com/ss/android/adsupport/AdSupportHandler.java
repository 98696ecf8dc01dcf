/*
 * Contract for the ad actions that AdSupportManager forwards to. It covers checking and opening
 * urls, opening spread beans and ad info, resolving a target url from an open url and a web url,
 * binding a WebView, and saving or removing spread beans.
 */
package com.ss.android.adsupport;

import android.content.Context;
import android.webkit.WebView;

import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.adsupport.model.AdInfo;
import com.ss.android.auto.router.UrlOpenListener;

public interface AdSupportHandler {
    boolean canOpenUrl(Context context, String url);

    boolean openSpread(Context context, AutoSpreadBean autoSpreadBean);

    boolean openAd(Context context, AdInfo adInfo);

    boolean openSchemeUrl(Context context, String url);

    boolean openUrlWithListener(Context context, String url, UrlOpenListener listener);

    String resolveAdUrl(String openUrl, String webUrl);

    void bindWebView(WebView webView);

    void saveSpread(AutoSpreadBean autoSpreadBean);

    void removeSpread(AutoSpreadBean autoSpreadBean);
}
