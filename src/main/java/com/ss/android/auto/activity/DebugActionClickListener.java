/*
 * On click, asks RemoteSettings to update; the handler uses neither the clicked view nor the
 * plugin test activity.
 */
package com.ss.android.auto.activity;

import android.view.View;

import com.ss.android.newmedia.config.app.remote.RemoteSettings;

final class DebugActionClickListener implements View.OnClickListener {
    final PluginTestActivity activity;

    DebugActionClickListener(PluginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RemoteSettings.update();
    }
}
