/*
 * Scroll-change observer that ExposureTracker adds to its view's tree, so each scroll anywhere in
 * that tree reruns the exposure check.
 */
package com.ss.android.basicapi.ui.exposure;

import android.view.ViewTreeObserver;

final class ExposureScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final ExposureTracker owner;

    ExposureScrollListener(ExposureTracker owner) {
        this.owner = owner;

    }

    @Override
    public final void onScrollChanged() {
        ExposureTracker.runCheck(owner);

    }
}
