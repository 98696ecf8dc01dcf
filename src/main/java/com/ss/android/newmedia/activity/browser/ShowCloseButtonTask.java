package com.ss.android.newmedia.activity.browser;

import android.view.View;
import android.webkit.WebView;

/**
 * Runnable that shows the activity's close-all-pages button when the back icon style is back_arrow
 * and the page has history.
 */
final class ShowCloseButtonTask implements Runnable {
    final BrowserActivity activity;
    final WebView view;

    ShowCloseButtonTask(BrowserActivity activity, WebView view) {
        super();
        this.activity = activity;
        this.view = view;
    }

    public void run() {
        // Checked when the task runs, not when it is posted. If any condition fails, the button's
        // visibility is left as it is.
        if ("back_arrow".equals(activity.mBackIconStyle)
                && view != null
                && view.canGoBack()) {
            activity.mCloseAllPageBtn.setVisibility(View.VISIBLE);
        }
    }
}
