/*
 * SSWebView that reports its vertical scroll to a listener and records when it has been destroyed,
 * so callers can check isDestroyed before using it.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.ss.android.newmedia.webview.SSWebView;

public class ScrollWebView extends SSWebView {

    public interface ScrollChangedListener {
        void onScroll(int scrollY);
    }

    private ScrollChangedListener scrollListener;

    private boolean destroyed = false;

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        try {
            // Exceptions from the base scroll handling are swallowed so the listener below is
            // still called.
            super.onScrollChanged(l, t, oldl, oldt);
        } catch (Exception e) {
            // ignore
        }
        if (scrollListener != null) {
            // Reports getScrollY() rather than the t argument.
            scrollListener.onScroll(getScrollY());
        }
    }

    public void setOnScrollChangeListener(ScrollChangedListener l) {
        scrollListener = l;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The flag is set after super.destroy returns. If destroy throws, the flag stays false.
        destroyed = true;
    }

    public final boolean isDestroyed() {
        return destroyed;
    }
}
