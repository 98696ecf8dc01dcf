/*
 * Forwards clicks on the action bar's icon to its listener's onImageClick whatever the checked
 * state; with no listener the click is ignored.
 */
package com.bytedance.article.common.ui;

import android.view.View;

/**
 * ActionBar icon ClickListener
 */
final class IconClickListener implements View.OnClickListener {
    final MediaChooserActionBar actionBar;
    IconClickListener(MediaChooserActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public final void onClick(View v) {
        if (actionBar.listener != null) {
            actionBar.listener.onImageClick();
        }
    }
}
