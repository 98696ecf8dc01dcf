/*
 * Runnable wrapper that lets the fragment's progress bar be hidden from a posted or delayed task.
 */
package com.ss.android.newmedia.app;

final class HideProgressRunnable implements Runnable {
    final BrowserFragment fragment;

    HideProgressRunnable(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @Override
    public final void run() {
        this.fragment.hideProgressBar();
    }
}
