/*
 * Click listener that closes the ShareDlgActivity it was built with by finishing it; the clicked
 * view is ignored.
 */
package com.ss.android.auto.sharedialog;

import android.view.View;

final class ActivityBackClickListener implements View.OnClickListener {
    final ShareDlgActivity activity;

    ActivityBackClickListener(ShareDlgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
