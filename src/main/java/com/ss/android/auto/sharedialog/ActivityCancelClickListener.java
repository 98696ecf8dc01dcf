/*
 * Click listener that finishes the ShareDlgActivity given at construction; which view was clicked
 * makes no difference to it.
 */
package com.ss.android.auto.sharedialog;

import android.view.View;

final class ActivityCancelClickListener implements View.OnClickListener {
    final ShareDlgActivity activity;

    ActivityCancelClickListener(ShareDlgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
