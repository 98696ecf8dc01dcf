/*
 * Forwards clicks on the action bar's container to its listener's onContainerClick, but only while
 * the bar is not checked.
 */
package com.bytedance.article.common.ui;

import android.view.View;

/**
 * A container ClickListener
 */
final class ContainerClickListener implements View.OnClickListener {
    final MediaChooserActionBar actionBar;
    ContainerClickListener(MediaChooserActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public final void onClick(View v) {
        // After setChecked(true), container clicks are dropped without reaching the listener.
        if (actionBar.checked) {
            return ;
        }
        if (actionBar.listener != null) {
            actionBar.listener.onContainerClick();
        }
    }
}
