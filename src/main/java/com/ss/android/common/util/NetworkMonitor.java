/*
 * Tracks the current network type for one Context. The constructor registers a connectivity
 * broadcast receiver and reads the type once. refreshNetworkType reads it again, and the getters
 * answer from the stored value. unregister removes the receiver.
 */
package com.ss.android.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.bytedance.common.utility.NetworkUtils;

public final class NetworkMonitor {

	final Context context;
	
	boolean registered = false;
	
	/**
	 * Starts as MOBILE and is replaced by the read at the end of the constructor.
	 */
	NetworkUtils.NetworkType networkType = NetworkUtils.NetworkType.MOBILE;

	BroadcastReceiver receiver;

	public NetworkMonitor(Context context) {

		this.context = context;

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		
		this.receiver = new NetworkChangeReceiver(this);
		registered = true;
		
		try {
			context.registerReceiver(this.receiver, intentFilter);
		} catch (Throwable ignoring) {
		}

		networkType = NetworkUtils2.getNetworkType(context);
	}

	public final void refreshNetworkType() {
		networkType = NetworkUtils2.getNetworkType(context);
	}

	/**
	 * Guarded by registered, so a second call does nothing.
	 */
	public final void unregister() {
		if (registered) {
			registered = false;
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	public final NetworkUtils.NetworkType getNetworkType() {
		return networkType;
	}

	public final boolean isWifi() {
		return NetworkUtils.NetworkType.WIFI == networkType;
	}

	/**
	 * Any type other than NONE counts as connected, MOBILE included.
	 */
	public final boolean isConnected() {
		return NetworkUtils.NetworkType.NONE != networkType;
	}
	
}
