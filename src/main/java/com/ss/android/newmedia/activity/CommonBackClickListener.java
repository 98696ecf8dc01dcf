/*
 * Click listener for the back view in CommonActivity; each click calls the activity's
 * onBackPressed with no other handling.
 */
package com.ss.android.newmedia.activity;

import android.view.View;

final class CommonBackClickListener implements View.OnClickListener {
    private final CommonActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }

    CommonBackClickListener(CommonActivity activity) {
        this.activity = activity;
    }
}
