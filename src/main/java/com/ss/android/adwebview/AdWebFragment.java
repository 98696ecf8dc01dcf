/*
 * Hosts an ad landing page in a WebView4Ad inside a fragment, and shows fullscreen custom views
 * requested by the page in an overlay frame. onCreateView inflates the layout, and initViews binds
 * the frame, the web view and the video overlay. onActivityCreated then reads the arguments,
 * builds a WebView4Ad.Builder from them and the overridable hooks, loads the URL and registers the
 * fragment with the JS bridge. If no arguments were passed, it finishes the activity instead. The
 * inner chrome client shares contentView, mCustomViewCallback and the frame with the fragment, so
 * at most one custom view is shown at a time.
 */
package com.ss.android.adwebview;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.bytedance.article.common.jsbridge.annotations.JsBridgeMethod;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.ad.utils.WebViewUtils;
import com.ss.android.adwebview.ui.AdFullscreenVideoFrame;
import com.ss.android.autoprice.R;

public class AdWebFragment extends Fragment {

    protected WebView4AdContainer mWebViewContainer;
    public WebView4Ad mWebView;

    private RelativeLayout mRoot;
    /**
     * Read from bundle_ad_intercept_flag, default 0, and handed to the builder as its mode.
     */
    private int mAdInterceptFlag;
    private View mVideoOverlay;
    /**
     * Set when the page calls disable_overlay; nothing here sets it back to false.
     */
    private boolean mDisableVideoOverlay;
    /**
     * Callback of the custom view now shown; onHideCustomView calls it after removing the view.
     */
    WebChromeClient.CustomViewCallback mCustomViewCallback;
    AdFullscreenVideoFrame mCustomViewContainer;
    /**
     * The custom view now inside mCustomViewContainer, or null; while non-null, onShowCustomView
     * turns down any further view.
     */
    View contentView;

    public String mUrl;
    public long mAdId;

    protected long mGroupId;
    public String downloadAppLogExtra;
    protected String injectJsScript;
    /**
     * Cleared by disableCustomView; while false, every onShowCustomView request is answered as
     * hidden right away.
     */
    private boolean mAllowCustomView = true;
    public boolean mFromAppAd = false;

    /**
     * Optional; notified when a custom view is shown or hidden, and may stay null.
     */
    FullscreenListener listener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself.
        mRoot = (RelativeLayout) inflater.inflate(R.layout.a00, container, false);
        // Must run here because readArguments and onActivityCreated both use mWebView, which
        // initViews assigns.
        initViews(mRoot);
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            readArguments(arguments);
            // The builder combines the argument values with onCreateExtra, getWebChromeClient and
            // getWebViewClient, which all return null unless a subclass overrides them.
            WebView4Ad.Builder builder = WebView4Ad.Builder.create(mUrl, this.mAdId, this.downloadAppLogExtra);
            builder.fromAppAd = this.mFromAppAd;
            builder.mode = this.mAdInterceptFlag;
            builder.groupId = this.mGroupId;
            builder.jsCallback = onCreateExtra();
            builder.extraInfo = this.injectJsScript;
            // The fragment's own chrome client, which handles custom views, is installed, and the
            // client from getWebChromeClient is set as its wrapped client.
            AdChromeClient chromeClient = new AdChromeClient();
            chromeClient.setWrappedClient(getWebChromeClient());
            builder.chromeClient = chromeClient;
            builder.viewClient = getWebViewClient();
            mWebView.initWithParams(builder);
            String targetUrl = mUrl;
            if (mWebView != null) {
                WebViewUtils.load(mWebView, targetUrl);
            }
            // Registers the fragment so its @JsBridgeMethod methods, such as disableOverlay, can
            // be called from the page; onDestroy unregisters it.
            getAdWebView().getJsbridgeController().registerJsObject(this);
        } else {
            // Without arguments there is no URL to show, so the hosting activity is closed.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    protected void initViews(@NonNull RelativeLayout root) {
        // The casts assume the layout declares these ids with these view types.
        mCustomViewContainer = (AdFullscreenVideoFrame) root.findViewById(R.id.pa);
        mCustomViewContainer.setListener(new VideoFrameListener(this));
        mWebViewContainer = (WebView4AdContainer) root.findViewById(R.id.bc5);
        mWebView = mWebViewContainer.getAdWebView();

        mVideoOverlay = root.findViewById(R.id.ac);
    }

    protected void readArguments(@NonNull Bundle arguments) {
        // Missing strings come back null; mUrl is then replaced with an empty string, while
        // downloadAppLogExtra and injectJsScript stay null.
        mUrl             = arguments.getString("bundle_url");
        mAdId            = arguments.getLong("ad_id", 0);
        mGroupId         = arguments.getLong("group_id", 0);

        downloadAppLogExtra = arguments.getString("bundle_download_app_log_extra");
        injectJsScript = arguments.getString("bundle_inject_jscript");

        mFromAppAd = arguments.getBoolean("bundle_is_from_app_ad", false);
        mAdInterceptFlag = arguments.getInt("bundle_ad_intercept_flag", 0);

        if (null == mUrl) {
            mUrl = "";
        }

        // setMediaPlaybackRequiresUserGesture exists only from API 17; passing false lets page
        // media start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mWebView != null) {
            mWebView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mWebView != null) {
            mWebView.pause();
        }
    }

    @Override
    public void onDestroy() {
        // getAdWebView returns mWebView, so unregistering is done only inside this null check.
        if (mWebView != null) {
            mWebView.release();
            getAdWebView().getJsbridgeController().unregisterJsObject(this);
        }
        super.onDestroy();
    }

    /**
     * Called from page script as disable_overlay; INVISIBLE hides the overlay but keeps its layout
     * space.
     */
    @JsBridgeMethod(value = "disable_overlay", privilege = "public")
    private void disableOverlay() {
        mVideoOverlay.setVisibility(View.INVISIBLE);
        mDisableVideoOverlay = true;
    }

    public final WebView4Ad getAdWebView() {
        return mWebView;
    }

    /**
     * Hook for subclasses; the result becomes the builder's jsCallback.
     */
    protected WebViewExtras onCreateExtra() {
        return null;
    }

    protected WebViewClient getWebViewClient() {
        return null;
    }

    /**
     * Shows a custom view in mCustomViewContainer and switches the activity to fullscreen, then
     * undoes both on hide.
     */
    private final class AdChromeClient extends WebChromeClientDelegate {

        @CallSuper
        @Override public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
            // Turned-down requests get onCustomViewHidden at once, so the page is not left waiting
            // for a view that never appears.
            if (!mAllowCustomView) {
                customViewCallback.onCustomViewHidden();
            } else if (contentView != null) {
                customViewCallback.onCustomViewHidden();
            } else {
                if (null != listener) {
                    listener.onShow();
                }
                mCustomViewCallback = customViewCallback;
                mCustomViewContainer.addView(view);
                contentView = view;
                UIUtils.setActivityFullScreen(getActivity(), true);
                mCustomViewContainer.setVisibility(View.VISIBLE);
                mCustomViewContainer.requestFocus();
            }
            // super is called in every branch, turned-down requests included.
            super.onShowCustomView(view, customViewCallback);
        }

        @CallSuper
        @Override public final void onHideCustomView() {
            // With nothing shown, only the stored callback is dropped.
            if (contentView == null) {
                mCustomViewCallback = null;
            } else {
                if (null != listener) {
                    listener.onHide();
                }
                mCustomViewContainer.setVisibility(View.GONE);
                mCustomViewContainer.removeView(contentView);
                UIUtils.setActivityFullScreen(getActivity(), false);
                contentView = null;
                // The page is told last, after the view is removed and fullscreen is left.
                mCustomViewCallback.onCustomViewHidden();
            }
            super.onHideCustomView();
        }
    }

    protected WebChromeClient getWebChromeClient() {
        return null;
    }

    public final void setListener(FullscreenListener listener) {
        this.listener = listener;
    }

    /**
     * Affects only later requests; a view already shown stays until it is hidden.
     */
    public final void disableCustomView() {
        this.mAllowCustomView = false;
    }

    public static interface FullscreenListener {
        void onShow();
        void onHide();
    }
}
