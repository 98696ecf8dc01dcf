/*
 * Only getAddress has no default, so every provider must implement it, returning null when it has
 * no address.
 */
package com.ss.android.adwebview.base.api;

import android.location.Address;

/**
 * What the host tells ad pages about the device and the user; a host supplies only what it knows,
 * the rest stays null.
 */
public interface DeviceInfoProvider {
    default String getDeviceId() {
        return null;
    }

    default String getUserId() {
        return null;
    }

    default String getCountry() {
        return null;
    }

    default String getCity() {
        return null;
    }

    Address getAddress();
}
