/*
 * Reads the action bar's listener at click time, so a listener set or cleared later still applies;
 * with none set, the click is ignored.
 */
package com.ss.android.media.image;

import android.view.View;

/**
 * The action bar's cancel button, passed on to its listener when one is set.
 */
final class CancelClickListener implements View.OnClickListener {
    private final MediaChooserActionBar actionBar;

    CancelClickListener(MediaChooserActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onClick(View v) {
        if (actionBar.listener != null) {
            actionBar.listener.onClickCancel();
        }
    }
}
