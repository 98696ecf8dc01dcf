/*
 * Covers the WebView with an error overlay when a load fails and removes it after a clean reload.
 * onReceivedError inflates the overlay once, adds it over the WebView and registers an
 * ErrorCallback for theme changes. onPageFinished removes the overlay when errorCode is 0, and a
 * tap on the overlay clears errorCode and reloads. A LifecycleListener unregisters the theme
 * callback on destroy. Every error is also reported with the failing URL's path.
 */
package com.ss.android.article.base.feature.app.browser;

import com.ss.android.common.event.EventBus;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.auto.log.LogHelper;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.emptyview.BasicCommonEmptyView;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.common.performance.ActivityUtils;
import com.ss.android.common.performance.LifeCycleMonitor;
import com.ss.android.common.performance.LifeCycleMonitored;
import com.ss.android.common.event.EventCallback;
import com.ss.android.common.event.EventTypes;

import java.net.URI;

public class ErrorPageWebViewClient extends WebViewClient {
    private View errorView;
    BasicCommonEmptyView emptyView;
    /**
     * Created on the first error and reused. It is registered for THEME_CHANGED while the overlay
     * is up and unregistered on a clean finish or on destroy.
     */
    EventCallback errorCallback;
    /**
     * The code of the error the overlay shows, or 0 when there is none; the same code arriving
     * again while the overlay is attached does not rebuild it.
     */
    int errorCode;
    private LifeCycleMonitor lifecycleMonitor;
    /**
     * True from the first onPageStarted until onPageFinished, so a second start before a finish
     * does not clear errorCode again.
     */
    private boolean pageLoading;

    private static void removeFromParent(final View view) {
        if (view == null) {
            return;
        }
        final ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    @Override
    public void onPageStarted(final WebView view, final String s, final Bitmap bitmap) {
        if (pageLoading) {
            return;
        }
        // A new load starts with no error, so a finish without a reported error removes the
        // overlay.
        errorCode = 0;
        pageLoading = true;
    }

    @TargetApi(21)
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view,
                                                      final WebResourceRequest webResourceRequest) {
        return super.shouldInterceptRequest(view, webResourceRequest);
    }

    @SuppressWarnings("deprecation")
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final String s) {
        return super.shouldInterceptRequest(view, s);
    }

    @Override
    public void onPageFinished(final WebView view, final String s) {
        pageLoading = false;
        // The overlay stays if onReceivedError stored a nonzero errorCode during this load.
        if (null != errorView && errorCode == 0) {
            removeFromParent(errorView);
            if (null != errorCallback) {
                EventBus.unregister(EventTypes.THEME_CHANGED, errorCallback);
            }
        }
    }

    final void updateEmptyView() {
        if (errorView == null || errorView.getParent() == null || emptyView == null) {
            return;
        }

        Activity activity;
        View view = this.errorView;
        Context context = null;
        if (view != null) {
            context = view.getContext();
        }

        // Walks the ContextWrapper chain from the overlay's context to find its Activity. It stops
        // with null at a null context or at a context that is neither an Activity nor a wrapper.
        while (true) {
            if (context == null) {
                activity = null;
                break;
            }

            if (context instanceof Activity) {
                activity = (Activity)context;
                break;
            }

            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper)context).getBaseContext();
            } else {
                Logger.w("ViewUtils", "find non-ContextWrapper in view: " + context);
                activity = null;
                break;
            }
        }

        // Restyles only when ActivityUtils reports the found Activity as valid.
        if (!ActivityUtils.isViewValid(activity)) {
            return;
        }

        emptyView.setIcon(StatusDrawables.getErrorDrawable());
        emptyView.setText(StatusDrawables.getNetworkErrorText());
    }

    @Override
    public void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
        // Rebuilds only for a WebView with a context, and only when the code differs from the
        // shown one or the overlay is missing or detached. For example, two -2 errors in a row add
        // the overlay once, though both get reported.
        if (null != webView && webView.getContext() != null && (errorCode != this.errorCode || null == this.errorView || null == this.errorView.getParent())) {
            if (null == this.errorCallback) {
                this.errorCallback = new ErrorCallback(this);
            } else {
                EventBus.unregister(EventTypes.THEME_CHANGED, this.errorCallback);
            }

            EventBus.register(EventTypes.THEME_CHANGED, this.errorCallback);
            final Context context = webView.getContext();
            if (null == this.errorView) {
                this.errorView = LayoutInflater.from(context).inflate(R.layout.zz, null, false);
                this.emptyView = (BasicCommonEmptyView) this.errorView.findViewById(R.id.vv);
                this.errorView.setOnClickListener(new ErrorViewClickListener(this));
                if (context instanceof LifeCycleMonitored && null == this.lifecycleMonitor) {
                    this.lifecycleMonitor = new LifecycleListener(this);
                    ((LifeCycleMonitored) context).registerLifeCycleMonitor(this.lifecycleMonitor);
                }
            } else {
                // An overlay from an earlier error is detached before it is added again, since a
                // view with a parent cannot be added.
                removeFromParent(this.errorView);
            }

            this.errorCode = errorCode;
            webView.addView(this.errorView, webView.getWidth(), webView.getHeight());
            this.updateEmptyView();
            // This undoes the GONE set by a retry tap.
            ViewUtils.setViewVisibility(this.emptyView, View.VISIBLE);
        }

        try {
            // Report the load error together with the failing URL's path.
            final String s = "errorCode = " + errorCode + " , " + "description = " + description + " , " + "failingUrl = " + failingUrl;
            // A null or unparsable failingUrl throws here, and the report is skipped because the
            // catch swallows every Throwable.
            final URI uri = new URI(failingUrl);
            LogHelper.reportException(new Throwable(s), "monitor_h5_url:"
                    + uri.getPath());
        } catch (Throwable t) {
            ;
        }
    }
}
