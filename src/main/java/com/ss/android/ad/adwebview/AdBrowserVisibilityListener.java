/*
 * Forwards each visibility change of a VisibilityDetectableView to the activity's
 * reportBackToSeriesShow, passing whether the view is now visible; the changed view itself is
 * ignored.
 */
package com.ss.android.ad.adwebview;

import android.view.View;

import com.ss.android.view.VisibilityDetectableView;

final class AdBrowserVisibilityListener implements VisibilityDetectableView.OnVisibilityChangedListener {
    private final AdBrowserActivity activity;
    
    AdBrowserVisibilityListener(final AdBrowserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onVisibilityChanged(final View changedView, final boolean isVisible) {
        this.activity.reportBackToSeriesShow(isVisible);
    }
}
