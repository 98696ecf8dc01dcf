/*
 * Returns a text snapshot of the device's last known location from the enabled location providers,
 * through an application-context singleton. Each failure path returns an empty string: no context,
 * no LocationManager, neither location permission, no cached fix on any provider, or an exception.
 */
package com.bytedance.common.antifraud.functionlality;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.bytedance.common.antifraud.util.AntifraudFileUtils;
import com.bytedance.common.utility.Logger;

import java.util.List;
import java.util.Locale;

public class GpsInfoProvider {

    private static GpsInfoProvider instance;
    private Context context = null;

    private GpsInfoProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked creation, as in the other singletons here, so the context passed by later
     * calls is ignored.
     */
    public static GpsInfoProvider getInstance(Context context) {
        if (instance != null) return instance;

        synchronized (GpsInfoProvider.class) {
            if (instance == null) {
                instance = new GpsInfoProvider(context);
            }
            return instance;
        }
    }

    public final String getGpsInfo() {
        try {
            if (context == null) {
                return "";
            }
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return "";
            }
            //需要动态申请权限
            if (!AntifraudFileUtils.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    && !AntifraudFileUtils.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return "";
            }
            List<String> providers = locationManager.getProviders(true);
            // Providers are tried in the order getProviders returns them, and the first non-null
            // cached fix wins. No fresh fix is requested.
            for (String provider : providers) {
                Location bestLocation = locationManager.getLastKnownLocation(provider);
                if (bestLocation != null) {
                    // Latitude and longitude get five decimals, accuracy and speed use %g, then
                    // the fix time in milliseconds; Locale.CHINA keeps '.' as the decimal
                    // separator, e.g. "12.34567,-45.67890,20.0000,0.00000,5000".
                    return String.format(Locale.CHINA, "%.5f,%.5f,%g,%g,%d", bestLocation.getLatitude(),
                            bestLocation.getLongitude(), bestLocation.getAccuracy(), bestLocation.getSpeed(), bestLocation.getTime());
                }
            }
            return "";
        } catch (SecurityException securityException) {
            Logger.e("Gps", "getGpsInfo securityException: " + securityException);
        } catch (Exception ex) {
            Logger.e("Gps", "getGpsInfo failed: " + ex);
        }
        return "";
    }

}
