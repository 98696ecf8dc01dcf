/*
 * Broadcast receiver that reacts only to screen off, screen on and user present; a null intent or
 * any other action does nothing. Screen off goes through the manager for this context, while
 * dismissing is a static call on the activity.
 */
package com.ss.android.message.sswo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the keep-alive activity when the screen goes off and dismisses it when the screen comes
 * back on or the user unlocks.
 */
public class SswoReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if ("android.intent.action.SCREEN_OFF".equals(action)) {
            SswoManager.getInstance(context).showActivity();
        } else if ("android.intent.action.SCREEN_ON".equals(action) || "android.intent.action.USER_PRESENT".equals(action)) {
            SswoActivity.dismiss();
        }
    }
}
