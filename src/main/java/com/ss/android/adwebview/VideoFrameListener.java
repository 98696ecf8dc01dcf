/*
 * Bridges the fullscreen video frame's exit action back to the fragment that owns the WebView's
 * custom view callback.
 */
package com.ss.android.adwebview;

import com.ss.android.adwebview.ui.AdFullscreenVideoFrame;

final class VideoFrameListener implements AdFullscreenVideoFrame.Listener {
    /**
     * The fragment's callback field is read when exit happens, and a null callback makes exit a
     * no-op.
     */
    final AdWebFragment fragment;

    VideoFrameListener(AdWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onExitFullscreen() {
        // Telling the page the custom view is gone makes the web view leave fullscreen, which
        // hides the view through the chrome client.
        if (fragment.mCustomViewCallback != null) {
            fragment.mCustomViewCallback.onCustomViewHidden();
        }
    }
}
