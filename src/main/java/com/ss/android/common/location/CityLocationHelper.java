/*
 * A process-wide singleton that registers itself once, in its constructor, as a LocationHelper
 * listener. On each fix it stamps the locate time and reads the locality of LocationHelper's last
 * resolved address. When that names a new city, it tells the static server-change listeners and
 * upload callbacks, with a code of 0 and a null extra. The per-instance listeners hear of every
 * fix. tryLocate and requestLocation both force a fresh request through LocationHelper.init.
 */
package com.ss.android.common.location;

import android.content.Context;
import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;

import com.ss.android.common.location.listener.ServerChangeListenerHolder;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the city the app runs for in step with the device's place: each located fix updates the
 * city, and a change of city is told to the server-change listeners.
 */
public final class CityLocationHelper implements LocationHelper.OnLocationChangedListener {
    /** Told after each located fix. */
    public interface OnLocationUpdateListener {
        void onLocationUpdated();
    }

    /**
     * Volatile for the double-checked creation in getInstance, so one instance is built and every
     * thread sees it.
     */
    private static volatile CityLocationHelper sInstance;
    /**
     * Static, so callers can register before any instance exists; copy-on-write lists let fixes be
     * delivered while others add or remove.
     */
    private static final CopyOnWriteArrayList<ServerChangeListenerHolder> sServerChangeListeners = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<LocationUploader.UploadCallback> sUploadCallbacks = new CopyOnWriteArrayList<>();

    private final Context context;
    private final CopyOnWriteArrayList<OnLocationUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile Bundle config = new Bundle();
    private volatile long lastLocateTime;
    private volatile String city;

    private CityLocationHelper(Context context) {
        // The application context is kept, so the singleton does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
        LocationHelper.addListener(this);
    }

    public static CityLocationHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CityLocationHelper.class) {
                if (sInstance == null) {
                    sInstance = new CityLocationHelper(context);
                }
            }
        }
        return sInstance;
    }

    public static void addServerChangeListener(ServerChangeListenerHolder listener) {
        if (listener != null) {
            sServerChangeListeners.addIfAbsent(listener);
        }
    }

    public static void removeServerChangeListener(ServerChangeListenerHolder listener) {
        sServerChangeListeners.remove(listener);
    }

    public static void registerListener(LocationUploader.UploadCallback callback) {
        if (callback != null) {
            sUploadCallbacks.addIfAbsent(callback);
        }
    }

    public static void unregisterListener(LocationUploader.UploadCallback callback) {
        sUploadCallbacks.remove(callback);
    }

    public void addListener(OnLocationUpdateListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    /**
     * The upload switches and intervals of location reports (is_*_locale_upload,
     * is_locale_request_gps, locale_upload_interval).
     */
    public void updateConfig(Bundle bundle) {
        if (bundle != null) {
            // Stored as a copy, so later changes to the caller's bundle do not reach it; a null
            // bundle keeps the old one.
            config = new Bundle(bundle);
        }
    }

    public long getLastLocateTime() {
        return lastLocateTime;
    }

    public void tryLocate() {
        LocationHelper.init(context);
    }

    public void requestLocation() {
        LocationHelper.init(context);
    }

    public void release() {
        // Clears only the per-instance listeners; the helper stays registered with LocationHelper,
        // and the static lists remain.
        listeners.clear();
    }

    @Override
    public void onLocationChanged(double latitude, double longitude) {
        lastLocateTime = System.currentTimeMillis();
        // The address may belong to an earlier fix, because LocationHelper keeps the old address
        // when geocoding fails.
        Address address = LocationHelper.getInstance(context).getAddress();
        String newCity = address != null ? address.getLocality() : null;
        // Empty localities are skipped, so city is never cleared; a repeat of the current city
        // sends nothing.
        if (!TextUtils.isEmpty(newCity) && !newCity.equals(city)) {
            city = newCity;
            for (ServerChangeListenerHolder listener : sServerChangeListeners) {
                listener.onServerChange(0, newCity, null);
            }
            for (LocationUploader.UploadCallback callback : sUploadCallbacks) {
                callback.handleUploadLocationResult(0, newCity, null);
            }
        }
        for (OnLocationUpdateListener listener : listeners) {
            listener.onLocationUpdated();
        }
    }
}
