/*
 * Runnable that tells the ImeFrameLayout's listener the input method was hidden; the listener must
 * be non-null when it runs.
 */
package com.ss.android.article.base.ui;

final class ImeCallbackRunnable implements Runnable {
    final ImeFrameLayout layout;

    ImeCallbackRunnable(ImeFrameLayout layout) {
        this.layout = layout;
    }
    @Override
    public final void run() {
        layout.listener.onImeHidden();
    }
}
