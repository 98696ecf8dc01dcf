/*
 * Sends the title bar's back button to TfccH5Activity.onBackPressed, which steps back through web
 * history before closing the activity.
 */
package com.talralix.tfccsdk.TfccWeb;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final TfccH5Activity activity;

    BackClickListener(TfccH5Activity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
