package com.ss.android.adwebview;

import com.ss.android.adwebview.ui.AdFullscreenVideoFrame;

final class VideoFrameListener implements AdFullscreenVideoFrame.Listener {
    final AdWebFragment fragment;

    VideoFrameListener(AdWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onExitFullscreen() {
        AdWebFragment.access$7600(fragment);
    }
}
