/*
 * Click listener that calls the given activity's onBackPressed, so tapping the button acts like
 * the back key.
 */
package com.ss.android.video;

import android.view.View;

/**
 * Leaves the player.
 */
final class BackButtonClickListener implements View.OnClickListener {
    final MediaPlayerActivity activity;

    BackButtonClickListener(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
