/*
 * Lazily creates one process-wide wrapper around LocationClient and forwards start, getInfo and
 * requestLocation to it. getInstance and getInfo are synchronized.
 */
package com.ss.android.common.location;

import android.content.Context;

import org.json.JSONObject;

public final class LocationProvider {
	private static LocationProvider instance; 
	private com.ss.android.auto.location.LocationClient provider;
	
	public static synchronized LocationProvider getInstance(Context ctx) {
		if (instance == null)
			instance = new LocationProvider(ctx.getApplicationContext());
		return instance;
	}
	
	private LocationProvider(Context context) {
		provider = new com.ss.android.auto.location.LocationClient(context);
	}
	
	public final void start() {
		provider.start();
	}
	
	public final synchronized JSONObject getInfo() {
		return provider.getInfo();
	}
	
	public final boolean requestLocation(long deadline) {
		return provider.requestLocation(deadline);
	}
}
