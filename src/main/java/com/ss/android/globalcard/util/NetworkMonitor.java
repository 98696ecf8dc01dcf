package com.ss.android.globalcard.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.bytedance.common.utility.NetworkUtils;

/**
 * Watches connectivity for a page and tells its listener when the network goes away (the page's
 * playback is held) and when it comes back (the page may go on), until release is called.
 */
public final class NetworkMonitor {

    public interface NetworkListener {
        /** The network went away. */
        void onPageHidden();

        /** The network is available again. */
        void onPageShown();
    }

    private final Context context;
    private NetworkListener listener;
    private BroadcastReceiver receiver;
    private boolean available;

    public NetworkMonitor(Context context) {
        this.context = context.getApplicationContext();
        this.available = NetworkUtils.isNetworkAvailable(this.context);
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    return;
                }
                boolean nowAvailable = NetworkUtils.isNetworkAvailable(NetworkMonitor.this.context);
                // Only a change is reported, once per change.
                if (nowAvailable == available) {
                    return;
                }
                available = nowAvailable;
                if (listener == null) {
                    return;
                }
                if (nowAvailable) {
                    listener.onPageShown();
                } else {
                    listener.onPageHidden();
                }
            }
        };
        try {
            this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Throwable ignored) {
            receiver = null;
        }
    }

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    /**
     * Stops watching; later calls do nothing.
     */
    public void release() {
        listener = null;
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Throwable ignored) {
            }
            receiver = null;
        }
    }
}
