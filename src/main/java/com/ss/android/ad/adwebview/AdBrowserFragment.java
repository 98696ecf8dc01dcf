/*
 * Hosts an ad landing page in the download-capable web fragment and wires up its JS bridge, web
 * clients and image viewer. onCreateExtra creates one AdJsBridge per fragment on first call, after
 * binding the web view's bridge controller to the context. onDestroy undoes both steps. onResume
 * forwards to the bridge, so a login started from the page is answered when the user comes back.
 * showLargeImage builds the image dialog and its loader on first use and reuses them afterwards.
 */
package com.ss.android.ad.adwebview;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.ss.android.adsupport.AdSupportManager;
import com.ss.android.adwebview.WebViewExtras;
import com.ss.android.adwebview.download.AdDownloadFragment;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.WebViewTweaker;
import com.ss.android.image.loader.LargeImageListener;
import com.ss.android.image.loader.LargeImageLoader;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

public final class AdBrowserFragment extends AdDownloadFragment implements LargeImageListener {
    /**
     * The image loader, dialog and task info are created together on the first showLargeImage call
     * and stay null until then; ImageDismissListener reads imageDialog.
     */
    protected LargeImageLoader imageLoaderView;
    protected WebViewTweaker imageDialog;
    protected TaskInfo httpClient;
    private AdJsBridge jsBridge;

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AdSupportManager.getInstance().bindWebView(this.mWebView);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.jsBridge != null) {
            this.jsBridge.onLoginComplete();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.jsBridge != null) {
            AdJsBridge.onPageHidden();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.jsBridge != null) {
            // The bridge is detached before the controller is unbound from the context, the
            // reverse of the order used in onCreateExtra.
            this.jsBridge.unregisterJsBridge();
        }
        if (this.mWebView != null) {
            this.mWebView.getJsbridgeController().unbindContext(getContext());
        }
    }

    @Override
    protected final WebViewExtras onCreateExtra() {
        if (this.jsBridge == null) {
            AdTitleBarController adTitleBarController;
            // The host activity becomes the title-bar controller only when it implements
            // AdTitleBarController; otherwise the bridge's title-bar calls do nothing.
            if (this.getActivity() instanceof AdTitleBarController) {
                adTitleBarController = (AdTitleBarController) this.getActivity();
            } else {
                adTitleBarController = null;
            }
            this.mWebView.getJsbridgeController().bindContext(this.getContext());
            this.jsBridge = new AdJsBridge(this.getContext(), this.mWebView, adTitleBarController, this);
        }
        return this.jsBridge;
    }

    @Override
    protected final WebViewClient getWebViewClient() {
        return new AdBrowserWebViewClient(this);
    }

    @Override
    protected final WebChromeClient getWebChromeClient() {
        return new ProgressChromeClient(this);
    }

    @Override
    public final void showLargeImage(final List<ImageInfo> list, final int index, final String extra) {
        // Null or empty lists and a missing or finishing activity are ignored. A second request
        // while the dialog is showing is dropped rather than replacing its images.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            if (this.imageDialog != null && this.imageDialog.isShowing()) {
                return;
            }
            if (this.imageDialog == null) {
                this.httpClient = new TaskInfo();
                final BaseImageManager baseImageManager = new BaseImageManager(this.getActivity());
                this.imageDialog = new WebViewTweaker(this.getActivity(), baseImageManager);
                this.imageLoaderView = new LargeImageLoader(this.getActivity(), this.httpClient, baseImageManager, this.imageDialog, this.imageDialog);
                this.imageDialog.setImageLoader(this.imageLoaderView);
            }
            // The dismiss listener is set again on every show; on dismiss it resets the dialog's
            // page change count.
            this.imageDialog.setOnDismissListener(new ImageDismissListener(this));
            this.imageDialog.setImages(list, index);
            this.imageDialog.show();
        }
    }
}
