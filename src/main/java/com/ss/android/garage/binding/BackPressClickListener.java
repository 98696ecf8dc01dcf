/*
 * Click listener that triggers the held activity's back handling on a tap, but skips the call when
 * the activity is null or already finishing.
 */
package com.ss.android.garage.binding;

import android.app.Activity;
import android.view.View;

final class BackPressClickListener implements View.OnClickListener {
    final Activity activity;

    BackPressClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }
}
