/*
 * Broadcast receiver that relays each connectivity intent, with its context, to the activity's
 * videoControl; registering and unregistering it happen outside this class.
 */
package com.ss.android.auto.ugc.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards connectivity changes to the screen's video control, which holds playback and shows the
 * mobile-data tip when the network turns to mobile data.
 */
final class NetworkChangeReceiver extends BroadcastReceiver {
    final UgcVideoDetailActivity activity;

    NetworkChangeReceiver(UgcVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The check drops broadcasts that arrive while the activity holds no video control.
        if (activity.videoControl != null) {
            activity.videoControl.onConnectivityChanged(context, intent);
        }
    }
}
