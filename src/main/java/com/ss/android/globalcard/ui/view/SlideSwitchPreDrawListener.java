/*
 * One-shot pre-draw hook: on the first pre-draw it unregisters itself, calls
 * SlideSwitchLayout.showDefaultItem for the layout and returns false to cancel that frame.
 */
package com.ss.android.globalcard.ui.view;

import android.view.ViewTreeObserver;

final class SlideSwitchPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final SlideSwitchLayout layout;

    SlideSwitchPreDrawListener(SlideSwitchLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean onPreDraw() {
        layout.getViewTreeObserver().removeOnPreDrawListener(this);
        SlideSwitchLayout.showDefaultItem(layout);
        return false;
    }
}
