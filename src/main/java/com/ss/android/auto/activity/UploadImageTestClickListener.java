/*
 * On click, runs the plugin test activity's uploadImageTest; the clicked view is not used.
 */
package com.ss.android.auto.activity;

import android.view.View;

final class UploadImageTestClickListener implements View.OnClickListener {
    final PluginTestActivity activity;

    UploadImageTestClickListener(PluginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.uploadImageTest();
    }
}
