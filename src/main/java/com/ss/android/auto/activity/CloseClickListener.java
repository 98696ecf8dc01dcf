/*
 * Closes the micro headline activity by calling finish on it when the view is clicked.
 */
package com.ss.android.auto.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final MicroHeadLineActivity activity;

    CloseClickListener(MicroHeadLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
