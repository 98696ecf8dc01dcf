/*
 * Toggles fullscreen on each click by passing the opposite of the activity's current isFullscreen
 * flag to setFullscreen.
 */
package com.ss.android.video;

import android.view.View;

/**
 * Switches between fullscreen and portrait controls.
 */
final class ControlsClickListener implements View.OnClickListener {
    final MediaPlayerActivity activity;

    ControlsClickListener(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setFullscreen(!activity.isFullscreen);
    }
}
