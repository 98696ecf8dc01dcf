/*
 * Runnable posted with an earlier and a current height reading of an ImeFrameLayout. When it runs,
 * it calls the listener's onImeHidden if an earlier reading exists and the current height is
 * within 150 of the window height.
 */
package com.ss.android.article.base.ui;

final class KeyboardHeightRunnable implements Runnable {
    final ImeFrameLayout layout;
    final int previousHeight;
    final int currentHeight;

    KeyboardHeightRunnable(ImeFrameLayout layout, int previousHeight, int currentHeight) {
        this.layout = layout;
        this.previousHeight = previousHeight;
        this.currentHeight = currentHeight;
    }

    @Override
    public final void run() {
        if (this.previousHeight - this.currentHeight > 100) {
            ImeFrameLayout.OnImeEventListener listener = layout.listener;
        }

        // previousHeight 0 means there is no earlier reading, so nothing is reported. With a
        // window height of 1920 and a current height of 1800 the gap is 120, below 150, so the
        // listener is told.
        if (this.previousHeight != 0 && this.layout.getWindowHeight() - this.currentHeight < 150) {
            ImeFrameLayout.OnImeEventListener listener = layout.listener;
            if (listener != null) {
                listener.onImeHidden();
            }
        }
    }
}
