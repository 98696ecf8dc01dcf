/*
 * Clears the header fragment's request flags and wakes any thread waiting on the fragment's lock
 * object.
 */
package com.ss.android.article.base.feature.feed.activity;

final class HeaderRequestResetRunnable implements Runnable {
    final FeedHeaderFragment fragment;

    HeaderRequestResetRunnable(FeedHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.isSingleRefreshHeader) {
            this.fragment.isSingleRefreshHeader = false;
        }
        this.fragment.isHeaderRequesting = false;
        this.fragment.isHeaderRequestSuccess = false;
        // notifyAll runs only when a waiter is flagged. It runs inside the lock, as
        // Object.notifyAll requires; outside it the call would throw IllegalMonitorStateException.
        if (this.fragment.isWaitingHeaderRequest) {
            synchronized (this.fragment.mObject) {
                this.fragment.mObject.notifyAll();
            }
        }
    }
}
