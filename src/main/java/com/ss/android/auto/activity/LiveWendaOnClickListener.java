/*
 * On click, calls the plugin test activity's gotTestLiveWenda with true; the matching "off"
 * listener passes false.
 */
package com.ss.android.auto.activity;

import android.view.View;

final class LiveWendaOnClickListener implements View.OnClickListener {
    final PluginTestActivity activity;

    LiveWendaOnClickListener(PluginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.gotTestLiveWenda(true);
    }
}
