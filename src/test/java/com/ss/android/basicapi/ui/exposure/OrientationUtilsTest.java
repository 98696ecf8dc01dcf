/*
 * Runs on an extra-large portrait configuration, so OrientationUtils treats the device as a large
 * screen. It then checks how requested orientations follow the display rotation across activities.
 * init is called first with the application. The rotation recorded when one activity pauses is
 * applied to the next activity. With nothing recorded, a newly created activity requests
 * SCREEN_ORIENTATION_USER.
 */
package com.ss.android.basicapi.ui.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-port")
public class OrientationUtilsTest {

    @Test
    public void onATabletTheNextScreenOpensOnTheSideThePreviousOneWasLeftOn() {
        OrientationUtils.init(RuntimeEnvironment.getApplication());
        assertTrue(OrientationUtils.isLargeScreen());

        // A plain Activity that is only created already carries the requested orientation, which
        // is read back below.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create();
        assertEquals("nothing recorded yet: the user decides",
                ActivityInfo.SCREEN_ORIENTATION_USER, first.get().getRequestedOrientation());

        // A rotation of 180 in portrait is recorded when the first activity pauses.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_180);
        first.start().resume().pause();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        OrientationUtils.applyOrientation(second, true);
        // The recorded upside-down portrait maps to REVERSE_PORTRAIT for the next activity.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, second.getRequestedOrientation());

        // Switches to landscape with a rotation of 90, and updateRotation records it from the
        // second activity.
        RuntimeEnvironment.setQualifiers("xlarge-land");
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        OrientationUtils.updateRotation(second);
        Activity third = Robolectric.buildActivity(Activity.class).create().get();
        third.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // With landscape recorded, the forced apply leaves the orientation the third activity set
        // for itself.
        OrientationUtils.applyOrientation(third, true);
        assertEquals("a forced apply leaves landscape alone",
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, third.getRequestedOrientation());
        // The sensor variant replaces it with USER.
        OrientationUtils.applySensorOrientation(third);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, third.getRequestedOrientation());
    }
}
