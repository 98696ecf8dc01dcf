/*
 * Hides the web chrome client's custom view when the fullscreen video frame reports it was hidden.
 * Nothing happens if the fragment has no chrome client.
 */
package com.ss.android.newmedia.app;

import com.ss.android.common.ui.view.FullscreenVideoFrame;

final class FullscreenHideListener implements FullscreenVideoFrame.FullscreenListener {
    final BrowserFragment fragment;

    FullscreenHideListener(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @Override
    public final void onHideFullscreen() {
        if (this.fragment.mWebChromeClient != null) {
            this.fragment.mWebChromeClient.onHideCustomView();
        }
    }
}
