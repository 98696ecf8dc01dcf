/*
 * Process-wide entry point that forwards each AdSupportHandler call to a delegate installed at
 * runtime. Until setDelegate is called, or after it is given null, the boolean methods return
 * false, resolveAdUrl returns an empty string and the void methods do nothing. AdStats reaches
 * every ad action through getInstance, so installing the delegate decides what those helpers
 * actually do.
 */
package com.ss.android.adsupport;

import android.content.Context;
import android.webkit.WebView;

import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.adsupport.model.AdInfo;
import com.ss.android.auto.router.UrlOpenListener;

public final class AdSupportManager implements AdSupportHandler {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static AdSupportManager instance = new AdSupportManager();
    /**
     * Target of every forwarded call; null means no handler is installed.
     */
    private AdSupportHandler delegate;

    public static AdSupportManager getInstance() {
        return instance;
    }

    /**
     * Replaces any previous delegate; passing null brings back the fallback results.
     */
    public final void setDelegate(AdSupportHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean openSchemeUrl(Context context, String url) {
        if (this.delegate != null) {
            return this.delegate.openSchemeUrl(context, url);
        }
        return false;
    }

    @Override
    public final boolean openUrlWithListener(Context context, String url, UrlOpenListener listener) {
        if (this.delegate != null) {
            return this.delegate.openUrlWithListener(context, url, listener);
        }
        return false;
    }

    @Override
    public final void bindWebView(WebView webView) {
        if (this.delegate != null) {
            this.delegate.bindWebView(webView);
        }
    }

    /**
     * Returns an empty string, not null, when no delegate is set.
     */
    @Override
    public final String resolveAdUrl(String openUrl, String webUrl) {
        if (this.delegate != null) {
            return this.delegate.resolveAdUrl(openUrl, webUrl);
        }
        return "";
    }

    @Override
    public final boolean canOpenUrl(Context context, String url) {
        if (this.delegate != null) {
            return this.delegate.canOpenUrl(context, url);
        }
        return false;
    }

    @Override
    public final boolean openSpread(Context context, AutoSpreadBean spread) {
        if (this.delegate != null) {
            return this.delegate.openSpread(context, spread);
        }
        return false;
    }

    @Override
    public final boolean openAd(Context context, AdInfo adInfo) {
        if (this.delegate != null) {
            return this.delegate.openAd(context, adInfo);
        }
        return false;
    }

    @Override
    public final void saveSpread(AutoSpreadBean spread) {
        if (this.delegate != null) {
            this.delegate.saveSpread(spread);
        }
    }

    @Override
    public final void removeSpread(AutoSpreadBean spread) {
        if (this.delegate != null) {
            this.delegate.removeSpread(spread);
        }
    }
}
