/*
 * Wraps LocationHelper for one context. start asks for a refresh, and getInfo builds a JSON object
 * from the last known Address. requestLocation asks for a refresh and then reports whether the fix
 * already known is recent enough.
 */
package com.ss.android.auto.location;

import android.content.Context;
import android.location.Address;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.location.LocationHelper;

import org.json.JSONObject;

/**
 * The device location for requests that send it along: the last fix of LocationHelper as
 * latitude, longitude, city and the time it was taken.
 */
public final class LocationClient {
    private final Context context;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void start() {
        LocationHelper.getInstance(context).tryRefreshLocation();
    }

    /**
     * The last known location, or null when there is none yet.
     */
    public JSONObject getInfo() {
        LocationHelper helper = LocationHelper.getInstance(context);
        Address address = helper.getAddress();
        if (address == null) {
            return null;
        }
        try {
            JSONObject info = new JSONObject();
            info.put("latitude", address.getLatitude());
            info.put("longitude", address.getLongitude());
            // getLocality can be null, and JSONObject.put with a null value removes the key, so
            // "city" may be absent.
            info.put("city", address.getLocality());
            // loc_time is the same fix time that requestLocation compares with its deadline.
            info.put("loc_time", helper.getLocationTime());
            return info;
        } catch (Exception e) {
            // put throws for NaN or infinite coordinates; no info is returned in that case.
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /**
     * Asks for a fresh fix; true when a known location is no older than the deadline (a time in
     * milliseconds).
     */
    public boolean requestLocation(long deadline) {
        LocationHelper helper = LocationHelper.getInstance(context);
        helper.tryRefreshLocation();
        // Reads the address and time after asking for a refresh: a deadline of 1000 with a fix at
        // 1200 gives true, while a fix at 900 gives false.
        return helper.getAddress() != null && helper.getLocationTime() >= deadline;
    }
}
