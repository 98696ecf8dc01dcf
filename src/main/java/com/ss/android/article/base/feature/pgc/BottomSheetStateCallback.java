package com.ss.android.article.base.feature.pgc;

import android.support.design.widget.BottomSheetBehavior;

/**
 * Reacts to sheet state changes reported by the behavior.
 */
final class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    final BottomSheetSetupRunnable setupRunnable;
    final BottomSheetBehavior behavior;

    BottomSheetStateCallback(BottomSheetSetupRunnable setup, BottomSheetBehavior behavior) {
        this.setupRunnable = setup;
        this.behavior = behavior;
    }

    @Override
    public final void a(int state) {
        // When state 1 is reported, the behavior's b() is called at once.
        if (state == 1) {
            this.behavior.b();
        }
    }
}
