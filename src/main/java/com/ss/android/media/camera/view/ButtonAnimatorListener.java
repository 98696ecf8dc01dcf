/*
 * Finishes a CaptureButton press animation: when the animator ends it fires the button's capture
 * callback, then sets state back to 1 so a new press is accepted.
 */
package com.ss.android.media.camera.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ButtonAnimatorListener extends AnimatorListenerAdapter {
    final CaptureButton captureButton;

    ButtonAnimatorListener(CaptureButton button) {
        super();
        captureButton = button;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        captureButton.captureListener.onCapture();
        captureButton.state = 1;
    }
}
