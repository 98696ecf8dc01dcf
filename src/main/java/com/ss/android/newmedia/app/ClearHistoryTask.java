/*
 * Runnable that, when run, calls clearWebviewHistory on the BrowserFragment it was created with.
 */
package com.ss.android.newmedia.app;

final class ClearHistoryTask implements Runnable {
    final BrowserFragment browserFragment;

    ClearHistoryTask(BrowserFragment fragment) {
        browserFragment = fragment;
    }

    @Override
    public final void run() {
        browserFragment.clearWebviewHistory();
    }
}
