/*
 * Finishes a detail load that ended on deleted content. A visible fragment gets
 * DeletedContentRunnable posted to the activity's UI thread; in every case the request flag is
 * cleared and load monitoring is reported.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.app.Activity;

final class LoadFinishRunnable implements Runnable {
    final UgcDetailFragmentV2 fragment;

    LoadFinishRunnable(UgcDetailFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!this.fragment.isFinishing()) {
            // A fragment that is not visible to the user skips the toast and finish but still
            // clears its loading state below.
            if (this.fragment.getUserVisibleHint()) {
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new DeletedContentRunnable(this, activity));
                }
            }

            this.fragment.isRequesting = false;
            this.fragment.reportNetLoadMonitor();
        }
    }
}
