/*
 * Finishes a request for UgcDetailFragment: if the fragment is visible to the user and has an
 * activity, it schedules DeleteFinishRunnable on the UI thread. It then clears isRequesting and
 * reports the network load monitor; all of this is skipped while finishing.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.app.Activity;

final class LoadFinishedRunnable implements Runnable {
    
    final UgcDetailFragment fragment;
    
    LoadFinishedRunnable(UgcDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        if (fragment.isFinishing()) {
            return;
        }
        if (fragment.getUserVisibleHint()) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new DeleteFinishRunnable(this, activity));
            }
        }
        // isRequesting is cleared whether or not the follow-up runnable was scheduled.
        fragment.isRequesting = false;
        fragment.reportNetLoadMonitor();
    }
}
