/*
 * On click, starts TCPayTestActivity from the plugin test activity with an explicit intent that
 * carries no extras.
 */
package com.ss.android.auto.activity;

import android.content.Intent;
import android.view.View;

import com.ss.android.auto.test.TCPayTestActivity;

final class TCPayTestClickListener implements View.OnClickListener {
    final PluginTestActivity activity;

    TCPayTestClickListener(PluginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, TCPayTestActivity.class);
        this.activity.startActivity(intent);
    }
}
