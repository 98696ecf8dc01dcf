/*
 * A process-wide singleton holding the latest resolved address and fix time. tryLocate throttles
 * requests by a static interval, queues a task on a single background thread and asks the network
 * provider for one update, delivered on the main looper. The system callback queues a
 * LocationUpdateTask on the same thread. handleLocation, run there, falls back to the newest last
 * known fix, geocodes it, stamps the time and notifies the static listeners.
 */
package com.ss.android.common.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.bytedance.common.utility.Logger;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The device's last known place: a system location fix, turned into an address off the main
 * thread, kept with the time it was taken; listeners hear of each new fix.
 */
public final class LocationHelper {
    private static final String TAG = "LocationHelper";

    /** Told the coordinates of each new fix. */
    public interface OnLocationChangedListener {
        void onLocationChanged(double latitude, double longitude);
    }

    private static volatile LocationHelper sInstance;
    private static final CopyOnWriteArrayList<OnLocationChangedListener> sListeners = new CopyOnWriteArrayList<>();
    /**
     * Ten minutes by default; every non-forced request is checked against it.
     */
    private static volatile long sLocateIntervalMs = 600 * 1000L;

    /**
     * Raised once for every task that post hands to the executor.
     */
    final AtomicInteger pendingTaskCount = new AtomicInteger();
    private final Context context;
    /**
     * A single thread, so fixes are handled one at a time, in the order they were posted.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private volatile Address address;
    private volatile long locationTime;
    private volatile long lastRequestTime;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The fix arrives on the main looper and is handed to the background thread, so the
            // geocoding it leads to runs off the main thread.
            post(new LocationUpdateTask(LocationHelper.this, location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LocationHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LocationHelper.class) {
                if (sInstance == null) {
                    sInstance = new LocationHelper(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads the last known fix at once and asks for a fresh one.
     */
    public static void init(Context context) {
        getInstance(context).tryLocate(true);
    }

    public static void addListener(OnLocationChangedListener listener) {
        if (listener != null) {
            sListeners.addIfAbsent(listener);
        }
    }

    /** Seconds between two fresh fixes. */
    public static void setLocateInterval(int seconds) {
        // Zero or negative values keep the old interval, e.g. 300 becomes 300,000 ms.
        if (seconds > 0) {
            sLocateIntervalMs = seconds * 1000L;
        }
    }

    public static boolean isLocationEnabled(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Either provider being on counts as enabled; any exception reads as disabled.
            return lm != null && (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    || lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
        } catch (Exception e) {
            return false;
        }
    }

    public Address getAddress() {
        return address;
    }

    public long getLocationTime() {
        return locationTime;
    }

    /**
     * Asks for a fresh fix unless one was asked for within the locate interval.
     */
    public void tryRefreshLocation() {
        tryLocate(false);
    }

    private void post(Runnable task) {
        pendingTaskCount.incrementAndGet();
        executor.execute(task);
    }

    /**
     * Asks the system for a fix, unless one was asked for within the locate interval (or force).
     */
    private void tryLocate(boolean force) {
        long now = System.currentTimeMillis();
        // E.g. with the 600,000 ms default and a request made 300,000 ms ago, 300,000 < 600,000
        // and nothing is asked. lastRequestTime starts at 0, so the first call goes through.
        if (!force && now - lastRequestTime < sLocateIntervalMs) {
            return;
        }
        // Stamped before the request, so a failed or denied request still holds off the next one
        // for the interval.
        lastRequestTime = now;
        post(new LocationCallbackTask(this, force));
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only the network provider is asked for a fresh fix; other providers are read only
            // through their last known fixes.
            if (lm != null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                lm.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, systemListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Without location permission the request is skipped and only logged; the task queued
            // above still runs.
            Logger.d(TAG, "no location permission");
        } catch (Exception e) {
            Logger.e(TAG, "request location failed: " + e);
        }
    }

    /**
     * Takes the fix (the last known one when location is null), resolves its address and tells
     * the listeners. Runs on the helper's own thread.
     */
    void handleLocation(Location location, boolean force) {
        if (location == null) {
            location = lastKnownLocation();
        }
        // With no fix at all, the address, the time and the listeners are left as they were.
        if (location == null) {
            return;
        }
        try {
            // With no Geocoder on the device, the previous address is kept.
            if (Geocoder.isPresent()) {
                List<Address> list = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    // Only the first match is used. A failed or empty lookup keeps the previous
                    // fix's address, while listeners still get the new coordinates.
                    address = list.get(0);
                }
            }
        } catch (Exception e) {
            Logger.d(TAG, "geocode failed: " + e);
        }
        // A fix reporting no time (0 or less) is stamped with the current time.
        locationTime = location.getTime() > 0 ? location.getTime() : System.currentTimeMillis();
        // Listeners run after the address is set, so they can read it through getAddress.
        for (OnLocationChangedListener listener : sListeners) {
            listener.onLocationChanged(location.getLatitude(), location.getLongitude());
        }
    }

    private Location lastKnownLocation() {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return null;
            }
            Location best = null;
            // Only enabled providers are read, and the fix with the latest getTime wins.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best;
        } catch (SecurityException e) {
            // A missing permission yields null, so handleLocation returns without notifying
            // anyone.
            return null;
        }
    }
}
