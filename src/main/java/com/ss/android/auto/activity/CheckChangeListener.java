/*
 * Listens for check changes on a compound button of the plugin test activity, but the callback
 * body is empty.
 */
package com.ss.android.auto.activity;

import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PluginTestActivity activity;

    CheckChangeListener(PluginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {}
}
