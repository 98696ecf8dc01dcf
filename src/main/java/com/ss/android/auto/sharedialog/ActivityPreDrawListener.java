/*
 * Slides a view in on its first pre-draw, once its height is known. It removes itself first so it
 * fires once, then animates translationY from that height to 0.
 */
package com.ss.android.auto.sharedialog;

import android.view.View;
import android.view.ViewTreeObserver;

final class ActivityPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ShareDlgActivity activity;
    final View view;

    ActivityPreDrawListener(ShareDlgActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        TranslationAnimator.animateTranslationY(this.view, this.view.getHeight(), 0).start();
        return true;
    }
}
