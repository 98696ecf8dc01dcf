/*
 * Tests the PermissionManager singleton. requestPermissions asks the activity, with request code
 * 1, only for permissions that are real and not yet granted. A permission already waiting for an
 * answer is not asked for again; the new callback joins the wait. onRequestPermissionsResult
 * reports to every waiting callback, and an empty answer clears the wait without a verdict. The
 * instance is shared by all tests, so each test answers every request it leaves pending.
 */
package com.ss.android.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Records each callback as a line of text in call order, so a test can compare the whole
     * sequence at once.
     */
    private static final class Recorder extends PermissionCallback {
        final List<String> events = new ArrayList<>();
        @Override public void onGranted() { events.add("granted"); }
        @Override public void onDenied(String permission) { events.add("denied " + permission); }
    }

    @Test
    public void requestAsksOnlyForMissingPermissionsAndGrantsWhenTheUserAgrees() {
        // The camera is already granted, so only the location permission should be requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManager manager = PermissionManager.getInstance();
        Recorder callback = new Recorder();

        // The unknown permission string is dropped, together with the granted camera permission.
        manager.requestPermissions(activity, new String[]{CAMERA, LOCATION, "com.example.NOT_A_PERMISSION"}, callback);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{LOCATION}, request.requestedPermissions);
        // Idles the main looper to show that no callback runs before the answer arrives.
        ShadowLooper.idleMainLooper();
        assertTrue("nothing decided before the answer", callback.events.isEmpty());

        manager.onRequestPermissionsResult(activity, new String[]{LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED}, false);
        // Idles before reading events so that any callback posted to the main looper has run.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("granted"), callback.events);
    }

    @Test
    public void deniedPermissionIsReportedAndPendingOnesAreNotAskedTwice() {
        // No permission is granted in this test, so the camera must be asked for.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManager manager = PermissionManager.getInstance();
        Recorder first = new Recorder();
        Recorder second = new Recorder();

        manager.requestPermissions(activity, new String[]{CAMERA}, first);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA}, asked.requestedPermissions);
        manager.requestPermissions(activity, new String[]{CAMERA}, second);
        // A second request for the pending camera permission asks nothing new; the last request is
        // still the same object.
        assertSame("camera is already pending", asked, shadowOf(activity).getLastRequestedPermission());

        manager.onRequestPermissionsResult(activity, new String[]{CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED}, false);
        ShadowLooper.idleMainLooper();
        // Only the first recorder's result is checked here.
        assertEquals(List.of("denied " + CAMERA), first.events);

        manager.requestPermissions(activity, new String[]{CAMERA}, new Recorder());
        // The denial cleared the pending state, so asking again starts a new system request.
        assertNotSame("no longer pending, asked again", asked, shadowOf(activity).getLastRequestedPermission());
        // Answering this one too leaves nothing pending in the shared instance for the next test.
        manager.onRequestPermissionsResult(activity, new String[]{CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED}, false);
    }

    @Test
    public void aSecondRequestForAPendingPermissionGetsTheResultToo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManager manager = PermissionManager.getInstance();
        Recorder first = new Recorder();
        Recorder second = new Recorder();

        manager.requestPermissions(activity, new String[]{LOCATION}, first);
        manager.requestPermissions(activity, new String[]{LOCATION}, second);
        manager.onRequestPermissionsResult(activity, new String[]{LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED}, false);
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("granted"), first.events);
        // The second recorder joined the first's wait, so one answer reaches both.
        assertEquals(List.of("granted"), second.events);
    }

    @Test
    public void anInterruptedRequestCanBeAskedAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManager manager = PermissionManager.getInstance();

        manager.requestPermissions(activity, new String[]{LOCATION}, new Recorder());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // the system answers an interrupted request with no results
        manager.onRequestPermissionsResult(activity, new String[]{LOCATION}, new int[0], false);

        manager.requestPermissions(activity, new String[]{LOCATION}, new Recorder());
        assertNotSame("no longer pending, asked again", asked, shadowOf(activity).getLastRequestedPermission());
        // Answers the second request so that no request stays pending in the shared instance.
        manager.onRequestPermissionsResult(activity, new String[]{LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED}, false);
    }

    @Test
    public void hasPermissionsNeedsEveryKnownPermissionAndAContext() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        PermissionManager manager = PermissionManager.getInstance();
        android.content.Context context = RuntimeEnvironment.getApplication();

        // The unknown string is ignored, so the granted camera permission alone makes this true.
        assertTrue(manager.hasPermissions(context, new String[]{CAMERA, "com.example.NOT_A_PERMISSION"}));
        assertFalse(manager.hasPermissions(context, new String[]{CAMERA, LOCATION}));
        // A null context gives false instead of throwing.
        assertFalse(manager.hasPermission(null, CAMERA));
    }
}
