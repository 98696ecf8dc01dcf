/*
 * Finishes the privacy browser when its close button is tapped, and its onDestroy then destroys
 * the WebView.
 */
package com.ss.android.auto.policy;

import android.view.View;

final class BrowserCloseClickListener implements View.OnClickListener {
  private final AutoPrivacyBrowserActivity browserActivity;

  @Override
  public final void onClick(View view) {
    browserActivity.finish();
  }

  BrowserCloseClickListener(AutoPrivacyBrowserActivity browserActivity) {
    this.browserActivity = browserActivity;
  }
}
