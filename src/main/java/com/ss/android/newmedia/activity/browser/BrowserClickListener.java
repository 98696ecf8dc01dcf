/*
 * Compares the clicked view by identity with the activity's two button fields and calls the
 * matching activity method, so those fields must hold the very view objects that receive the
 * clicks.
 */
package com.ss.android.newmedia.activity.browser;

import android.view.View;

/**
 * The browser's title bar buttons: back goes back in the page history (or leaves), close leaves
 * the browser at once. Other views (the title) do nothing.
 */
final class BrowserClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    BrowserClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The back button goes through onBackPressed, the close button through onBackBtnClick, so
        // each gets the activity's own handling.
        if (view == activity.mBrowserBackBtn) {
            activity.onBackPressed();
        } else if (view == activity.mCloseAllPageBtn) {
            activity.onBackBtnClick();
        }
    }
}
