/*
 * BroadcastReceiver that passes every broadcast it receives, unfiltered, to onConnectivityChanged
 * on its controller. Which intents arrive depends on the filter it was registered with.
 */
package com.ss.android.auto.videosupport.controller.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands connectivity broadcasts to the controller that registered it.
 */
final class ControllerReceiver extends BroadcastReceiver {
    private final XGVideoController<?> controller;

    ControllerReceiver(XGVideoController<?> controller) {
        this.controller = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        controller.onConnectivityChanged(context, intent);
    }
}
