/*
 * Dialog listener that finishes the activity on dismiss, but only when three conditions hold. The
 * fragment must be set to finish on download, history must not have been visited, and the activity
 * must not already be finishing. Cancel and show are ignored.
 */
package com.ss.android.newmedia.app;

import android.app.Activity;
import android.content.DialogInterface;

import com.ss.android.dialog.DialogStateListener;

final class FinishOnDismissListener implements DialogStateListener {
    final BrowserFragment fragment;
    final Activity activity;

    FinishOnDismissListener(BrowserFragment browserFragment, Activity activity) {
        this.fragment = browserFragment;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.fragment.mFinishOnDownload && !this.fragment.mHasVisitedHistory && !this.activity.isFinishing()) {
            this.activity.finish();
        }
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
    }
}
