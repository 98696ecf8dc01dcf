/*
 * Click listener that forwards every click on its view to the given activity's onBackPressed.
 */
package com.ss.android.baseframework.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final BackButtonActivity activity;

    BackClickListener(BackButtonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
