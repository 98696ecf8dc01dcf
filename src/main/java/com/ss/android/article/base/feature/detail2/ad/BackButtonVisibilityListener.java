/*
 * Receives visibility changes from the ad video controller and applies the opposite state to the
 * fragment's back button: a visible report hides the button and a hidden report shows it. Nothing
 * happens before the button has been found.
 */
package com.ss.android.article.base.feature.detail2.ad;

import android.view.View;

import com.ss.android.auto.videosupport.visibility.VisibilityListener;

final class BackButtonVisibilityListener implements VisibilityListener {
    final NewAdVideoDetailFragment hostFragment;

    BackButtonVisibilityListener(NewAdVideoDetailFragment fragment) {
        hostFragment = fragment;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (hostFragment.backBtn != null) {
            hostFragment.backBtn.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }
}
