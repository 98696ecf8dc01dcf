/*
 * Click listener that ends the ShareDlgActivity passed to its constructor by calling finish,
 * whatever view fired.
 */
package com.ss.android.auto.sharedialog;

import android.view.View;

final class ActivityFinishClickListener implements View.OnClickListener {
    final ShareDlgActivity activity;

    ActivityFinishClickListener(ShareDlgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
