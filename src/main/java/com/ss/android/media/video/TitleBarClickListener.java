/*
 * Routes title bar item clicks to the fragment: id 1 goes to its back handling and id 4 to the
 * camera switch; any other id is ignored.
 */
package com.ss.android.media.video;

import com.ss.android.media.video.widget.MediaVideoTitleBar;

/**
 * The title bar: item 1 (cancel) goes back, item 4 switches the camera.
 */
final class TitleBarClickListener implements MediaVideoTitleBar.OnTitleBarClickListener {
    private final VideoCaptureFragment fragment;

    TitleBarClickListener(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int itemId) {
        if (itemId == 1) {
            fragment.onBackClicked();
        } else if (itemId == 4) {
            fragment.onCameraSwitchClicked();
        }
    }
}
