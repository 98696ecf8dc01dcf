/*
 * Forwards visibility changes of a detectable view to the owner's hot search handling, passing
 * only the new visible flag and ignoring which view changed.
 */
package com.ss.android.article.base.feature.main.category;

import android.view.View;

import com.ss.android.view.VisibilityDetectableView;

final class ViewVisibilityListener implements VisibilityDetectableView.OnVisibilityChangedListener {

    private final CategoryTabManager owner;

    ViewVisibilityListener(CategoryTabManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onVisibilityChanged(View changedView, boolean isVisible) {
        owner.onHotSearchSwitched(isVisible);
    }
}
