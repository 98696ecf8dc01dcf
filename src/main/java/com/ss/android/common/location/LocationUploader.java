/*
 * Holds only the UploadCallback contract; the private constructor keeps the class itself from
 * being instantiated.
 */
package com.ss.android.common.location;

/**
 * Reports the device's place; its callbacks hear which city it falls in.
 */
public final class LocationUploader {
    private LocationUploader() {
    }

    /** Told the result of a location report: the role, the city and its station code. */
    public interface UploadCallback {
        void handleUploadLocationResult(int role, String city, String stationCode);
    }
}
