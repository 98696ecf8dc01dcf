/*
 * Shows the detail fragment's empty view after a failed load, then clears the request flag and
 * reports load monitoring, unless the fragment is finishing.
 */
package com.ss.android.auto.ugc.video.fragment;

final class ShowEmptyRunnable implements Runnable {
    final UgcDetailFragmentV2 fragment;

    ShowEmptyRunnable(UgcDetailFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!this.fragment.isFinishing()) {
            this.fragment.showEmptyView();
            this.fragment.isRequesting = false;
            this.fragment.reportNetLoadMonitor();
        }
    }
}
