/*
 * Starts the app as a launcher would and checks that it reaches its main state. startToMain
 * resolves the package's launch intent, asserts that it names SplashActivity, builds that
 * activity, answers its permission request with everything granted, and runs the main looper until
 * the splash reports being in main. One test only prints the visible view tree. The other runs
 * with native graphics so text has real widths, reads the search switcher's shown text, and checks
 * that it is the default hint cut short with an ellipsis. Both tear the activity down through
 * pause, stop and destroy.
 */
package com.ss.android.auto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ss.android.AutoPriceApplication;
import com.ss.android.TestAutoPriceApplication;
import com.ss.android.article.base.search.AutoVerticalSwitchTextView;
import com.ss.android.autoprice.R;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Field;

/** Starts the program as a launcher does: the application from the manifest, then its launcher activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class,
        shadows = {SplashActivityStartTest.RealTabHost.class, SplashActivityStartTest.RealTabSpec.class})
public class SplashActivityStartTest {

    @Test
    public void launcherActivityStartsAndShowsItsScreen() {
        ActivityController<SplashActivity> controller = startToMain();
        Activity activity = controller.get();
        StringBuilder screen = new StringBuilder();
        // The description is printed, not asserted, so this test fails only if the start itself
        // fails.
        describe(activity.getWindow().getDecorView(), "", screen);
        System.out.println(screen);
        // Walks the activity through the rest of its life so its teardown runs inside the test
        // too.
        controller.pause().stop().destroy();
    }

    /** With real text widths the search hint is too wide for the switcher #p5 in the tab row; it is shortened. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startWithNativeGraphicsShowsTheSearchHintShortened() throws Exception {
        ActivityController<SplashActivity> controller = startToMain();
        // currentText is private, so it is read by reflection; renaming that field in
        // AutoVerticalSwitchTextView makes getDeclaredField throw here.
        Field current = AutoVerticalSwitchTextView.class.getDeclaredField("currentText");
        current.setAccessible(true);
        String shown = (String) current.get(controller.get().findViewById(R.id.p5));
        String ellipsis = controller.get().getString(R.string.ellipsis);
        // Example: if the ellipsis string were one character, a shown text of "Search car…" would
        // leave kept as "Search car", which must be a non-empty prefix of the default hint.
        String kept = shown.substring(0, shown.length() - ellipsis.length());
        // The shown text is the failure message, so a failure reports what the switcher held.
        assertTrue(shown, shown.endsWith(ellipsis) && !kept.isEmpty()
                && controller.get().getString(R.string.search_default_hint).startsWith(kept));
        controller.pause().stop().destroy();
    }

    private static ActivityController<SplashActivity> startToMain() {
        Application app = RuntimeEnvironment.getApplication();
        // Guards that the configured test application still is an AutoPriceApplication, so the
        // start runs the app's own setup.
        assertTrue(app instanceof AutoPriceApplication);
        // Resolved from the manifest the way a launcher does it; null means no launcher activity
        // is declared for the package.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // setup drives the activity through create, start, post-create, resume and visible before
        // the permission answer below.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Activity activity = controller.get();
        // At first start the splash asks for runtime permissions; on a device the user answers the
        // system dialog, here the answer (all granted) is handed back as the system would.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Fails if setup made no permission request, since the steps below depend on answering
        // one.
        assertNotNull(request);
        // Granting on the application's shadow makes later permission checks agree with the result
        // handed over below.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length]; // 0 is PERMISSION_GRANTED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Runs the work that the permission result queued on the main looper before the state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // The splash must not be finishing and must report being in main before the controller is
        // handed to the tests.
        assertTrue(controller.get().isStatusInMain());
        return controller;
    }

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /**
     * Robolectric's default TabHost shadows put each tab's indicator into the host itself and
     * never show a tab's content; these shadow no method, so TabHost runs as on a device.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // Paired with RealTabHost: it is also an empty shadow, so TabSpec's own code runs.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    // Appends one line per visible view, indented two more spaces at each depth, with a TextView's
    // text in quotes when it has any; an invisible or gone view is skipped together with its whole
    // subtree. Example: a visible FrameLayout holding a TextView with text Home gives the line
    // FrameLayout and, two spaces further in, TextView "Home".
    private static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
