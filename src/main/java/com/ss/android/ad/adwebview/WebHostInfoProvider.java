/*
 * Supplies device details to the ad web view: the device id from AppLog, the user id from
 * SpipeData, and an Address from LocationHelper built with the host factory's context.
 */
package com.ss.android.ad.adwebview;

import android.location.Address;

import com.ss.android.account.SpipeData;
import com.ss.android.adwebview.base.api.DeviceInfoProvider;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.location.LocationHelper;

final class WebHostInfoProvider implements DeviceInfoProvider {
    final AdWebApiFactory host;

    WebHostInfoProvider(AdWebApiFactory host) {
        this.host = host;
    }

    @Override
    public String getDeviceId() {
        String e = AppLog.getDeviceId();
        // A null device id becomes an empty string, so callers of getDeviceId never receive null.
        if (e == null) {
            e = "";
        }
        return e;
    }

    @Override
    public String getUserId() {
        return String.valueOf(SpipeData.getInstance().getUserId());
    }

    @Override
    public Address getAddress() {
        // The host factory's appInfo is read at each call, so it must be set before an address is
        // requested.
        return LocationHelper.getInstance(host.appInfo.getContext()).getAddress();
    }
}
