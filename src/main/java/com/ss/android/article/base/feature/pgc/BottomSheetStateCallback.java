/*
 * Bottom-sheet callback that cancels user drags: as soon as a drag starts, the sheet is forced
 * back to its expanded state, so it stays where it is.
 */
package com.ss.android.article.base.feature.pgc;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

final class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    final BottomSheetSetupRunnable setupRunnable;
    final BottomSheetBehavior behavior;

    BottomSheetStateCallback(BottomSheetSetupRunnable setup, BottomSheetBehavior behavior) {
        this.setupRunnable = setup;
        this.behavior = behavior;
    }

    @Override
    public final void onStateChanged(View bottomSheet, int state) {
        // When state 1 (dragging) is reported, the sheet is set back to expanded at once.
        if (state == 1) {
            this.behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Slide offsets are ignored; only state changes matter.
     */
    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
    }
}
