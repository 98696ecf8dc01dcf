/*
 * A WebView subclass that adds no behaviour; its three constructors mirror WebView's, so it can be
 * built in code or inflated from layout xml.
 */
package com.ss.android.adwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Base of the ad web views: a plain WebView that loads urls as given, without the app's own
 * request parameters.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
