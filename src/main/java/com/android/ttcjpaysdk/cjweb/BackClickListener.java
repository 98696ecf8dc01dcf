/*
 * Routes clicks on the title bar's back button into the activity's back handling, so web history
 * is walked first.
 */
package com.android.ttcjpaysdk.cjweb;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final TTCJH5PayActivity activity;

    BackClickListener(TTCJH5PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
