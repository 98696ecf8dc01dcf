package com.ss.android.adsupport;

import android.content.Context;
import android.webkit.WebView;

import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.adsupport.model.AdInfo;
import com.ss.android.auto.router.UrlOpenListener;

public interface AdSupportHandler {
    boolean canOpenUrl(Context context, String str);

    boolean openSpread(Context context, AutoSpreadBean autoSpreadBean);

    boolean openAd(Context context, AdInfo adInfo);

    boolean openSchemeUrl(Context context, String str);

    boolean openUrlWithListener(Context context, String str, UrlOpenListener urlOpenListener);

    String resolveAdUrl(String str, String str2);

    void bindWebView(WebView webView);

    void saveSpread(AutoSpreadBean autoSpreadBean);

    void removeSpread(AutoSpreadBean autoSpreadBean);
}
