/*
 * Checks that the micro headline screen, opened through its own launch helper with no pictures,
 * draws its author, time and text, and still draws them after the activity is rebuilt from saved
 * state. Each test takes back the intent the helper started on the application, builds the
 * activity from it with setup, and lets TestScreens run queued work before asserting on what is
 * drawn.
 */
package com.ss.android.auto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class MicroHeadLineActivityTest {

    @After
    public void endProcess() {
        // Runs after every test so the next test's application does not meet the image pipeline
        // this one started.
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A micro headline without pictures draws its author, time and text: the empty picture grid takes no room. */
    @Test
    public void headlineWithoutPicturesDrawsItsText() {
        Application app = RuntimeEnvironment.getApplication();
        // The empty list gives the headline no pictures; the intent this starts is taken back from
        // the application's shadow on the next line to build the activity.
        MicroHeadLineActivity.launchActivity(app, new ArrayList<>(), "Ann", null, "10:00", "A title", "Some words", "page");
        Activity headline = Robolectric.buildActivity(MicroHeadLineActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Lets queued work run before drawn() is asked about the text.
        TestScreens.settle();
        assertTrue(TestScreens.drawn(headline, "Ann"));
        assertTrue(TestScreens.drawn(headline, "10:00"));
        assertTrue(TestScreens.drawn(headline, "Some words"));
    }

    /** Turned (the screen made again from its saved state), the headline keeps its fragment and draws its text. */
    @Test
    public void headlineDrawsItsTextAfterTheScreenIsMadeAgain() {
        Application app = RuntimeEnvironment.getApplication();
        MicroHeadLineActivity.launchActivity(app, new ArrayList<>(), "Ann", null, "10:00", "A title", "Some words", "page");
        ActivityController<MicroHeadLineActivity> controller =
                Robolectric.buildActivity(MicroHeadLineActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        TestScreens.settle();
        // recreate saves the instance state, destroys the activity and builds a new one from that
        // state, as a rotation does.
        controller.recreate();
        TestScreens.settle();
        Activity headline = controller.get();
        assertTrue(TestScreens.drawn(headline, "Some words"));
        // Exactly one fragment shows the restored fragment was not added a second time on top of
        // the saved one.
        assertEquals(1, ((MicroHeadLineActivity) headline).getSupportFragmentManager().getFragments().size());
    }
}
