/*
 * Posted by SnackbarShowListener in display mode 1. After the delay it asks the snackbar to hide,
 * which does nothing unless the snackbar is fully shown.
 */
package com.ss.android.article.base.ui;

final class SnackbarAutoHideRunnable implements Runnable {
    private final SnackbarShowListener showListener;

    @Override
    public final void run() {
        showListener.snackbar.hide();
    }

    SnackbarAutoHideRunnable(SnackbarShowListener showListener) {
        this.showListener = showListener;
    }
}
