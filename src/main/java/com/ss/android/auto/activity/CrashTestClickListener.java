/*
 * On click, calls the plugin test activity's eleven crash cases in order, from crashCase1 to
 * crashCase11.
 */
package com.ss.android.auto.activity;

import android.view.View;

final class CrashTestClickListener implements View.OnClickListener {
    final PluginTestActivity activity;

    CrashTestClickListener(PluginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // If a case throws, the calls after it never run, so only the cases up to the first throw
        // are exercised.
        this.activity.crashCase1();
        this.activity.crashCase2();
        this.activity.crashCase3();
        this.activity.crashCase4();
        this.activity.crashCase5();
        this.activity.crashCase6();
        this.activity.crashCase7();
        this.activity.crashCase8();
        this.activity.crashCase9();
        this.activity.crashCase10();
        this.activity.crashCase11();
    }
}
