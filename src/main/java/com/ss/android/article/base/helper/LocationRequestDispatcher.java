/*
 * Maps request codes to waiting listeners: register stores one listener per code, and notifyResult
 * hands the code to that listener and forgets it. Only getInstance is synchronized; the map has no
 * locking of its own.
 */
package com.ss.android.article.base.helper;

import android.util.SparseArray;

/**
 * Pages that open the city picker for a location request wait here, under their request code,
 * for the picker to say a city was chosen.
 */
public final class LocationRequestDispatcher {

    public interface LocationResultListener {
        void onLocationResult(int requestCode);
    }

    private static LocationRequestDispatcher sInstance;

    private final SparseArray<LocationResultListener> listeners = new SparseArray<>();

    public static synchronized LocationRequestDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new LocationRequestDispatcher();
        }
        return sInstance;
    }

    public final void register(int requestCode, LocationResultListener listener) {
        // Registering again with the same code replaces the earlier listener.
        listeners.put(requestCode, listener);
    }

    /**
     * Tells the page waiting under requestCode, once, that the city was chosen.
     */
    public final void notifyResult(int requestCode) {
        LocationResultListener listener = listeners.get(requestCode);
        // Removed before the call, so a listener that registers again under the same code keeps
        // its new entry, and a repeated notify finds nothing.
        listeners.remove(requestCode);
        if (listener != null) {
            listener.onLocationResult(requestCode);
        }
    }
}
