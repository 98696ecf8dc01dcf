/*
 * Forwards a click on the action bar's ok button to the bar's listener field. The field is read at
 * click time, so a listener set or cleared after construction is honoured, and with none set the
 * tap does nothing.
 */
package com.ss.android.media.image;

import android.view.View;

/**
 * The action bar's ok button, passed on to its listener when one is set.
 */
final class OkClickListener implements View.OnClickListener {
    private final MediaChooserActionBar actionBar;

    OkClickListener(MediaChooserActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onClick(View v) {
        if (actionBar.listener != null) {
            actionBar.listener.onClickOk();
        }
    }
}
