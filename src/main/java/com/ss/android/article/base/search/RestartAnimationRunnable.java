/*
 * Starts the text view's animator again when it runs; the animator's own start delay still applies
 * before the next slide.
 */
package com.ss.android.article.base.search;

final class RestartAnimationRunnable implements Runnable {
    final SwitchAnimatorEndListener endListener;

    RestartAnimationRunnable(SwitchAnimatorEndListener listener) {
        this.endListener = listener;
    }

    public final void run() {
        this.endListener.textView.animator.start();
    }
}
