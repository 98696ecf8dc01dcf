/*
 * Receives connectivity broadcasts for AutoPlayVideoFragment. On Wi-Fi it retries autoplay through
 * cacheVideoModels; on any other network type it releases the host's controller through
 * onSetupComplete.
 */
package com.ss.android.auto.drivers.feed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.common.utility.NetworkUtils;

final class NetworkChangeReceiver extends BroadcastReceiver {
    final AutoPlayVideoFragment fragment;

    NetworkChangeReceiver(AutoPlayVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (context == null || intent == null) {
            return;
        }

        // Compares the action against the constant, so any other intent is ignored.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            if (NetworkUtils.getNetworkType(context) == NetworkUtils.NetworkType.WIFI) {
                this.fragment.cacheVideoModels();
            } else {
                this.fragment.onSetupComplete();
            }
        }
    }
}
