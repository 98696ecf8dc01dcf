/*
 * Drives MapNavigator.openMapNavigation against Robolectric's package manager, where the test
 * registers which packages resolve geo intents, and reads the launched intent back from the shadow
 * Activity. The first test registers two packages and expects one to be dropped and the other to
 * open a geo URI built from the location and the title. The second test shows a marker link being
 * used only once a package resolves it, with the geo URI as the fallback. The third test shows
 * that when every candidate is filtered out, nothing starts and a toast is shown.
 */
package com.ss.android.auto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapNavigatorTest {

    private static final String LOCATION = "39.9,116.4";
    private static final String TITLE = "Dealer";
    /**
     * The expected geo URI. With LOCATION 39.9,116.4 and TITLE Dealer it reads
     * geo:39.9,116.4?q=39.9,116.4(Dealer).
     */
    private static final String GEO = "geo:" + LOCATION + "?q=" + LOCATION + "(" + TITLE + ")";

    private static Intent geo(String data) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(data));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    private static ResolveInfo app(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Map";
        return info;
    }

    /**
     * Registers the package for both the bare geo: intent and the full dealer URI, so it resolves
     * whichever of the two forms is queried.
     */
    private static void installMap(Activity activity, String packageName) {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addResolveInfoForIntent(geo("geo:"), app(packageName));
        pm.addResolveInfoForIntent(geo(GEO), app(packageName));
    }

    @Test
    public void theOnlyMapAppLeftAfterFilteringOpensTheDealerLocation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        installMap(activity, "com.google.earth");
        installMap(activity, "com.autonavi.minimap");

        // Both packages resolve geo intents, yet only the second is launched, so the first is
        // filtered out.
        MapNavigator.openMapNavigation(activity, LOCATION, TITLE);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", started.getPackage());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(GEO, started.getDataString());
    }

    @Test
    public void baiduMapGetsItsMarkerLinkOrTheGeoFallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        installMap(activity, "com.baidu.BaiduMap");

        // Nothing resolves the marker link yet, so the geo URI is started instead.
        MapNavigator.openMapNavigation(activity, LOCATION, TITLE);
        assertEquals("nothing handles the marker link here", "geo:" + LOCATION + "?q=" + LOCATION + "(" + TITLE + ")",
                shadowOf(activity).getNextStartedActivity().getDataString());

        Intent marker = geo("bdapp://map/marker?coord_type=gcj02&location=" + LOCATION + "&title=" + TITLE);
        marker.setPackage("com.baidu.BaiduMap");
        // The marker intent is registered with the package set on it. The next call now finds a
        // resolver for the marker link and starts that link instead of the geo URI.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(marker, app("com.baidu.BaiduMap"));
        MapNavigator.openMapNavigation(activity, LOCATION, TITLE);
        assertEquals("bdapp://map/marker?coord_type=gcj02&location=" + LOCATION + "&title=" + TITLE,
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutAMapAppTheUserIsTold() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This package is the only one installed and it is filtered out, so no candidate remains.
        installMap(activity, "com.tigerknows");

        MapNavigator.openMapNavigation(activity, LOCATION, TITLE);

        // No activity is started, and the user is told through the latest toast instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("没有检测到其他地图", ShadowToast.getTextOfLatestToast());
    }
}
