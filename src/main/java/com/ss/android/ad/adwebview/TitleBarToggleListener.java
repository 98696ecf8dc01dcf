/*
 * Maps the web fragment's fullscreen show and hide callbacks directly onto the activity's
 * showTitleBar and hideTitleBar.
 */
package com.ss.android.ad.adwebview;

import com.ss.android.adwebview.AdWebFragment;

final class TitleBarToggleListener implements AdWebFragment.FullscreenListener {
    final AdBrowserActivity activity;
    
    TitleBarToggleListener(final AdBrowserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onShow() {
        this.activity.showTitleBar();
    }
    
    @Override
    public final void onHide() {
        this.activity.hideTitleBar();
    }
}
