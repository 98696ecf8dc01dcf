/*
 * Runs ShareDialog's preview slide-in on the container's first pre-draw, when its height is
 * measured. It unregisters itself so it fires once, and keeps the animator in previewAnimator so
 * dismiss can cancel and reverse it.
 */
package com.ss.android.auto.sharedialog;

import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;

final class DialogPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ShareDialog dialog;

    DialogPreDrawListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onPreDraw() {
        this.dialog.previewContainer.getViewTreeObserver().removeOnPreDrawListener(this);
        this.dialog.previewAnimator = (ObjectAnimator) TranslationAnimator.animateTranslationY(this.dialog.previewContainer, this.dialog.previewContainer.getHeight(), 0);
        this.dialog.previewAnimator.start();
        return true;
    }
}
