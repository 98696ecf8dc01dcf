/*
 * Posted after the pinned location header is rebound, so its container is laid out again with the
 * new content.
 */
package com.ss.android.garage.fragment;

final class LocationLayoutRunnable implements Runnable {
    final LocationScrollListener scrollListener;

    LocationLayoutRunnable(LocationScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void run() {
        scrollListener.fragment.vLocationContainer.requestLayout();
    }
}
