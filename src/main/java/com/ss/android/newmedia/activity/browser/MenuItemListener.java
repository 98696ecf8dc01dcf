package com.ss.android.newmedia.activity.browser;

import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.PopupMenu;

import com.ss.android.autoprice.R;

/**
 * Sends popup menu clicks on the browser screen to the activity's startWebBrowser, copyLink,
 * refreshWebBrowser or handleShare. The WebView's current URL is passed to the first two.
 */
final class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final BrowserActivity activity;
    MenuItemListener(BrowserActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        WebView webView = this.activity.getWebView();
        // With no WebView the click is still reported as handled, so nothing further happens.
        if (webView == null) {
            return true;
        } else {
            int id = item.getItemId();
            String url = webView.getUrl();
            if (id == R.id.bcf) {
                this.activity.startWebBrowser(url);
            } else if (id == R.id.bce) {
                this.activity.copyLink(url);
            } else if (id == R.id.aro) {
                this.activity.refreshWebBrowser();
            } else if (id == R.id.bcg) {
                this.activity.handleShare();
            }
            // Ids that match no branch are consumed as well.
            return true;
        }
    }
}
