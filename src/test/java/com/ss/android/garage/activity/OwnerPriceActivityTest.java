/*
 * Robolectric tests of OwnerPriceActivity. Each test installs a TestServer with canned JSON
 * answers, then opens the screen by an sslocal link or by an explicit intent and lets it settle.
 * It then checks what is drawn, which fragments the support fragment manager holds, or which
 * intent the screen starts. The @After method undoes the process-wide state each test sets up, so
 * neither the server nor the image pipeline carries into the next test.
 */
package com.ss.android.garage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.autoprice.R;
import com.ss.android.garage.fragment.CarModelOwnerPriceFragment;
import com.ss.android.garage.fragment.CarSeriesOwnerPriceFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class OwnerPriceActivityTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The series' owner prices draw, under the title bar, the models of the answer with their prices, each row without a line for the hidden fall price. */
    @Test
    public void ownerPricesDrawTheSeriesModels() {
        // The one row has car_id 32950, car_name "2018 40 TFSI" and naked_price_avg "28.5万"; the
        // first two asserts look for those same two strings on screen.
        new TestServer().answer("/motor/owner_price_api/series_price_list", "{\"status\":\"ok\",\"data\":{\"list\":["
                + "{\"car_id\":32950,\"car_name\":\"2018 40 TFSI\",\"price_num\":3,\"naked_price_avg\":\"28.5万\"}]}}").install();
        // The link carries series_name A4L and series_id 4470; the title asserted below begins
        // with that same series name.
        OwnerPriceActivity activity = TestScreens.openLink("sslocal://owner_price_series?series_name=A4L&series_id=4470");
        // settle is handed the same condition the first assert checks, so the later checks are
        // tied to the moment the model row can be found.
        TestScreens.settle(() -> TestScreens.drawn(activity, "2018 40 TFSI"));

        assertTrue(TestScreens.drawn(activity, "2018 40 TFSI"));
        assertTrue(TestScreens.drawn(activity, "28.5万"));
        assertTrue(TestScreens.drawn(activity, "A4L车主价格"));
        // Comparing tops checks order, not just presence: a smaller top means higher on screen, so
        // the title must sit above the row.
        assertTrue(TestScreens.top(activity, "A4L车主价格") < TestScreens.top(activity, "2018 40 TFSI"));
        // The row is taken as the parent of the text view holding the model name, and the view
        // with id ak6 is looked up only inside that row, so another row's view with that id cannot
        // satisfy the check.
        View row = (View) TestScreens.findText(activity.getWindow().getDecorView(), "2018 40 TFSI").getParent();
        assertFalse(TestScreens.drawn(row.findViewById(R.id.ak6)));
    }

    /** Owner prices made again, as after a rotation, hold one series page, and a tapped model still opens its prices. */
    @Test
    public void recreatedOwnerPricesHoldOneSeriesPageThatOpensAModel() {
        new TestServer().answer("/motor/owner_price_api/series_price_list", "{\"status\":\"ok\",\"data\":{\"list\":["
                + "{\"car_id\":32950,\"car_name\":\"2018 40 TFSI\",\"price_num\":3,\"naked_price_avg\":\"28.5万\"}]}}").install();
        // The screen is built straight from an intent with the extras car_series_name and
        // car_series_id instead of the link, so that the controller can recreate this activity
        // later.
        ActivityController<OwnerPriceActivity> controller = Robolectric.buildActivity(OwnerPriceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OwnerPriceActivity.class)
                        .putExtra("car_series_name", "A4L").putExtra("car_series_id", "4470")).setup();
        TestScreens.settle(() -> TestScreens.drawn(controller.get(), "2018 40 TFSI"));

        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // does; fragments restored from that state and any fragment the new activity adds itself
        // would both show up in the count below.
        controller.recreate();
        // controller.get() now returns the new activity, so it is read after recreate and not kept
        // from before.
        OwnerPriceActivity activity = controller.get();
        TestScreens.settle(() -> TestScreens.drawn(activity, "2018 40 TFSI"));
        // Counts every CarSeriesOwnerPriceFragment the manager holds; exactly one is expected, and
        // two would mean a restored page plus a newly added one.
        int pages = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CarSeriesOwnerPriceFragment) {
                pages++;
            }
        }
        assertEquals(1, pages);

        // The tap goes to the row, the parent of the name's text view, as in the first test.
        TestScreens.tap(activity, (View) TestScreens.findText(activity.getWindow().getDecorView(), "2018 40 TFSI").getParent());
        // The condition is false while no fragment carries the tag OwnerPrice, because instanceof
        // on null is false; the assert then repeats the same check.
        TestScreens.stepUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("OwnerPrice") instanceof CarModelOwnerPriceFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("OwnerPrice") instanceof CarModelOwnerPriceFragment);
    }

    /** A tap on the city opens the city list page in the app's browser, its bar hidden. */
    @Test
    public void theCityOpensTheCityList() {
        // A server with no answers is installed, since only the started intent is checked.
        new TestServer().install();
        OwnerPriceActivity activity = TestScreens.openLink("sslocal://owner_price_series?series_name=A4L&series_id=4470");
        TestScreens.settle();

        // The tap on the view with id le is followed by a step, so that the click's work runs
        // before the started intent is read.
        TestScreens.tap(activity, activity.findViewById(R.id.le));
        TestScreens.step();

        // getNextStartedActivity returns the next intent the activity started, from Robolectric's
        // record. The asserts check its target class, the path of its data URI and key_hide_bar;
        // that extra defaults to false when absent, so only a true value passes.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ss.android.auto.activity.UploadBrowserActivity", opened.getComponent().getClassName());
        assertEquals("/motor/ugc/cityList.html", Uri.parse(opened.getDataString()).getPath());
        assertTrue(opened.getBooleanExtra("key_hide_bar", false));
    }
}
