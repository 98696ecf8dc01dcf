/*
 * Receives any broadcast and only logs an error-level message, ignoring the Context and Intent.
 */
package com.bytedance.frameworks.plugin.component.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DefaultBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("mira", "DefaultBroadcast#onReceive...");
    }
}
