/*
 * Checks how the connection is classed, both from the active network and, on mobile, from the
 * phone's radio type; Robolectric shadows set each of these. connect installs an active network of
 * a given kind, or none, and radio sets the telephony network type. The tests then read the class
 * through both the plain lookup and the fast lookup, which reuses an earlier result.
 */
package com.bytedance.common.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    /**
     * A negative type means no active network: the shadow is given null, which the lookups must
     * report as NONE and not available.
     */
    private static void connect(Application app, int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Matters only while the active network is mobile, where the radio type picks among the 4G,
     * 3G, 2G and plain mobile classes.
     */
    private static void radio(Application app, int networkType) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(networkType);
    }

    @Test
    public void connectionIsClassifiedForThePlayerAndUploads() {
        Application app = RuntimeEnvironment.getApplication();
        // The phone state permission is granted before the mobile cases, whose class depends on
        // the radio type.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        connect(app, ConnectivityManager.TYPE_WIFI);
        assertEquals(NetworkUtils.NetworkType.WIFI, NetworkUtils.getNetworkType(app));
        assertTrue(NetworkUtils.isWifi(app));

        connect(app, ConnectivityManager.TYPE_MOBILE);
        radio(app, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(NetworkUtils.NetworkType.MOBILE_4G, NetworkUtils.getNetworkType(app));
        radio(app, TelephonyManager.NETWORK_TYPE_HSPAP);
        assertEquals(NetworkUtils.NetworkType.MOBILE_3G, NetworkUtils.getNetworkType(app));
        radio(app, TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals(NetworkUtils.NetworkType.MOBILE_2G, NetworkUtils.getNetworkType(app));
        radio(app, TelephonyManager.NETWORK_TYPE_NR);
        assertEquals("unknown radios count as mobile", NetworkUtils.NetworkType.MOBILE, NetworkUtils.getNetworkType(app));
        assertFalse(NetworkUtils.isWifi(app));

        connect(app, -1);
        assertEquals(NetworkUtils.NetworkType.NONE, NetworkUtils.getNetworkType(app));
        assertFalse(NetworkUtils.isNetworkAvailable(app));
    }

    @Test
    public void fastReadingReusesTheLastTypeForFiveSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        connect(app, ConnectivityManager.TYPE_WIFI);
        // This full lookup gives the type and time that the fast lookup later reuses.
        assertEquals(NetworkUtils.NetworkType.WIFI, NetworkUtils.getNetworkType(app));

        connect(app, -1);
        // 4000 ms after the full lookup, the fast lookup still answers WIFI even though the
        // network is gone. At 5500 ms it looks again and sees NONE, so the reuse window ends
        // between the two.
        ShadowSystemClock.advanceBy(Duration.ofMillis(4000));
        assertEquals(NetworkUtils.NetworkType.WIFI, NetworkUtils.getNetworkTypeFast(app));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        assertEquals(NetworkUtils.NetworkType.NONE, NetworkUtils.getNetworkTypeFast(app));
    }
}
