/*
 * On click, starts DetailCommentTestActivity from the plugin test activity.
 */
package com.ss.android.auto.activity;

import android.content.Intent;
import android.view.View;

final class DetailCommentTestClickListener implements View.OnClickListener {
    final PluginTestActivity activity;

    DetailCommentTestClickListener(PluginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // An explicit intent with no extras, so the test screen starts without any input data.
        Intent intent = new Intent(this.activity, DetailCommentTestActivity.class);
        this.activity.startActivity(intent);
    }
}
