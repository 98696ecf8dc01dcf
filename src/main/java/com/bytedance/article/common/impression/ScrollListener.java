/*
 * Rechecks the tracker's visibility on every scroll in the view tree. ImpressionTracker adds and
 * removes it, guarded by its observing flag.
 */
package com.bytedance.article.common.impression;

import android.view.ViewTreeObserver;

final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    final ImpressionTracker tracker;

    ScrollListener(ImpressionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onScrollChanged() {
        this.tracker.checkVisibility();
    }
}
