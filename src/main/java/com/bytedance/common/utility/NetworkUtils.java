/*
 * Classifies the device's active connection as none, Wi-Fi or mobile, splitting mobile by radio
 * technology into 2G, 3G and 4G groups, and reports any failure while asking as plain MOBILE. Each
 * classification is cached in two volatile statics together with the elapsed-realtime moment it
 * was taken. getNetworkTypeFast answers from that cache for a short while and otherwise falls
 * through to getNetworkType, which always queries and refreshes it. isNetworkAvailable and isWifi
 * are narrower checks built on the same system services.
 */
package com.bytedance.common.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

public final class NetworkUtils {
    /** How long getNetworkTypeFast may answer from the last reading. */
    private static final long FAST_TYPE_MAX_AGE_MS = 5000L;
    /**
     * Written only by getNetworkType; volatile so that a reading taken on one thread is visible to
     * getNetworkTypeFast on another.
     */
    private static volatile NetworkType sLastType;
    private static volatile long sLastTypeTime;

    private NetworkUtils() {
    }

    /**
     * NONE when there is no available active network; a failure reading it counts as MOBILE.
     */
    public static NetworkType getNetworkType(Context context) {
        NetworkType type;
        try {
            // A null service or context ends in an exception here, which the catch below turns
            // into MOBILE.
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                type = NetworkType.NONE;
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = NetworkType.WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Any technology not listed, such as NETWORK_TYPE_UNKNOWN, falls to the default
                // and counts as plain MOBILE.
                switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        type = NetworkType.MOBILE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        type = NetworkType.MOBILE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = NetworkType.MOBILE_4G;
                        break;
                    default:
                        type = NetworkType.MOBILE;
                        break;
                }
            } else {
                // Other connection types, such as Ethernet or Bluetooth, are also reported as
                // MOBILE.
                type = NetworkType.MOBILE;
            }
        } catch (Throwable t) {
            type = NetworkType.MOBILE;
        }
        sLastType = type;
        sLastTypeTime = SystemClock.elapsedRealtime();
        return type;
    }

    /**
     * The last reading when it is recent enough, a fresh one otherwise.
     */
    public static NetworkType getNetworkTypeFast(Context context) {
        // Read once into a local so that the null check and the returned value come from the same
        // reading.
        NetworkType last = sLastType;
        // Example: a reading taken at 10,000 ms is reused for a call at 14,999 ms (age 4,999) but
        // not for one at 15,000 ms. elapsedRealtime is monotonic, so wall-clock changes do not
        // affect the age.
        if (last != null && SystemClock.elapsedRealtime() - sLastTypeTime < FAST_TYPE_MAX_AGE_MS) {
            return last;
        }
        return getNetworkType(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info != null && info.isAvailable();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isWifi(Context context) {
        // Goes through the full query, so it also refreshes the cache that getNetworkTypeFast
        // reads.
        return getNetworkType(context) == NetworkType.WIFI;
    }

    public enum NetworkType {
        NONE(0),
        MOBILE(1),
        MOBILE_2G(2),
        MOBILE_3G(3),
        WIFI(4),
        MOBILE_4G(5);

        final int nativeInt;

        NetworkType(int nativeInt) {
            this.nativeInt = nativeInt;
        }

        public int getValue() {
            return this.nativeInt;
        }
    }

    public enum CompressType {
        NONE(0),
        GZIP(1),
        DEFLATER(2);

        final int nativeInt;

        CompressType(int nativeInt) {
            this.nativeInt = nativeInt;
        }
    }
}
