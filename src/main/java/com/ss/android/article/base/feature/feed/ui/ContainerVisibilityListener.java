/*
 * Passes each visibility change of the detector view to AdPullHeaderView.checkAdVisible, ignoring
 * which view changed.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.view.View;

import com.ss.android.view.VisibilityDetectableView;

final class ContainerVisibilityListener implements VisibilityDetectableView.OnVisibilityChangedListener {

    private final AdPullHeaderView adHeader;

    ContainerVisibilityListener(AdPullHeaderView adHeader) {
        this.adHeader = adHeader;
    }

    @Override
    public void onVisibilityChanged(View changedView, boolean visible) {
        adHeader.checkAdVisible(visible);
    }
}
