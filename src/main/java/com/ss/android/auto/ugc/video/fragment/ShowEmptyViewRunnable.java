/*
 * Shows the fragment's empty view, clears isRequesting and reports the network load monitor, and
 * does none of this while the fragment is finishing.
 */
package com.ss.android.auto.ugc.video.fragment;

final class ShowEmptyViewRunnable implements Runnable {
    
    private final UgcDetailFragment fragment;
    
    ShowEmptyViewRunnable(UgcDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        if (fragment.isFinishing()) {
            return;
        }
        fragment.showEmptyView();
        fragment.isRequesting = false;
        fragment.reportNetLoadMonitor();
    }
}
