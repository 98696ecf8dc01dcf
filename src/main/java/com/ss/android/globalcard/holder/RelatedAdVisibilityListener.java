/*
 * Bridges the visibility view's callback to RelatedAdItem.handleVisibility, passing only the new
 * visibility flag; the changed view is not used.
 */
package com.ss.android.globalcard.holder;

import android.view.View;

import com.ss.android.view.VisibilityDetectableView;

final class RelatedAdVisibilityListener implements VisibilityDetectableView.OnVisibilityChangedListener {

    private final RelatedAdItem adItem;

    @Override
    public final void onVisibilityChanged(View changedView, boolean isVisible) {
        adItem.handleVisibility(isVisible);
    }

    RelatedAdVisibilityListener(RelatedAdItem adItem) {
        this.adItem = adItem;
    }
}
