/*
 * Completes a refresh: applies a forced refresh if one is flagged, resets refresh state, clears
 * refreshPending, and wakes threads blocked on the fragment's lock.
 */
package com.ss.android.auto.drivers.feed;

final class ReleaseSyncRunnable implements Runnable {
    final HeaderLoadBaseFragment fragment;

    ReleaseSyncRunnable(HeaderLoadBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {

		if (fragment.forceRefresh) {
			fragment.handleForceRefresh();
		}
		fragment.resetOnRefresh();
		fragment.refreshPending = false;

		if (fragment.waiting) {
			synchronized (fragment.lock) {
				fragment.lock.notifyAll();
			}
		}
    }
}
