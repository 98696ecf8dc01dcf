/*
 * Re-runs VisibilityDetectableView's visibility check on each scroll in the view tree, using the
 * view's current visibleInWindow as the expected value.
 */
package com.ss.android.view;

import android.view.ViewTreeObserver;

final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    final VisibilityDetectableView view;

    ScrollChangedListener(VisibilityDetectableView view) {
        this.view = view;
    }

    @Override
    public final void onScrollChanged() {
        this.view.updateVisibility(this.view.visibleInWindow);
    }
}
