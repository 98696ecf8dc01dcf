/*
 * Overrides only country, city and address; device id and user id come from the interface
 * defaults, which also return null.
 */
package com.ss.android.adwebview.base.api;

import android.location.Address;

/**
 * Fallback provider that knows nothing: every getter returns null.
 */
public final class NullDeviceInfoProvider implements DeviceInfoProvider {
    @Override
    public final String getCountry() {
        return null;
    }

    @Override
    public final String getCity() {
        return null;
    }

    @Override
    public final Address getAddress() {
        return null;
    }
}
