/*
 * Drives the brand page, CarActivity, for brand 2. One test answers through the TestServer, taps
 * the first series row and checks the activity the tap starts. One passes a response straight to
 * handleResponse and looks for the series-list fragment that the response adds. One shrinks the
 * list to no height and checks that the page survives a new layout. The server and image pipeline
 * are torn down after each test.
 */
package com.ss.android.garage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import android.support.v7.widget.RecyclerView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.auto.activity.ConcernDetailActivity;
import com.ss.android.garage.fragment.CarSeriesListFragment;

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
public class CarActivityTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A tap on a series row of the brand's list opens that series' page. */
    @Test
    public void seriesRowOpensTheSeriesPage() throws Exception {
        TestServer server = new TestServer().install();
        // The answer holds one tab with one type 1002 row for series A4L, and its concern_id of 96
        // is the value the tap should pass on.
        server.answer("/motor/brand/v4/brand_series_list/", "{\"status\":\"0\",\"data\":[{\"tab_name\":\"on_sale\","
                + "\"list\":[{\"type\":\"1002\",\"info\":{\"series_id\":\"96\",\"series_name\":\"A4L\",\"concern_id\":\"96\"}}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarActivity.class)
                .putExtra("brand_id", "2").putExtra("brand_name", "Audi");
        CarActivity activity = Robolectric.buildActivity(CarActivity.class, intent).setup().get();
        TestScreens.settle();

        assertTrue(TestScreens.drawn(activity, "A4L"));
        RecyclerView list = TestScreens.find(activity.getWindow().getDecorView(), RecyclerView.class);
        // The first child of the first RecyclerView found is taken to be the A4L row.
        list.getChildAt(0).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConcernDetailActivity.class.getName(), next.getComponent().getClassName());
        // The string "96" from the answer is expected back as a long extra under concern_id.
        assertEquals(96L, next.getLongExtra("concern_id", 0L));
    }

    /** A brand's page lays out through its binding and hands the server's series tabs to its series list. */
    @Test
    public void brandPageShowsTheSeriesListOfTheAnswer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarActivity.class)
                .putExtra("brand_id", "2").putExtra("brand_name", "Audi");
        ActivityController<CarActivity> controller = Robolectric.buildActivity(CarActivity.class, intent).setup();
        CarActivity activity = controller.get();

        // The one-tab body with an empty list goes straight to handleResponse, with no TestServer
        // installed in this test.
        activity.handleResponse("{\"status\":\"0\",\"data\":[{\"tab_name\":\"On sale\",\"inner_text\":\"\",\"list\":[]}]}");
        // Idling the main looper runs the queued main-thread work before the fragments are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        CarSeriesListFragment list = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CarSeriesListFragment) {
                list = (CarSeriesListFragment) fragment;
            }
        }
        assertTrue(list != null);
        // The brand id from the intent and the tab JSON from the response should both reach the
        // fragment's arguments.
        assertEquals("2", list.getArguments().getString("brand_id"));
        assertTrue(list.getArguments().getString("car_list_json_array").contains("On sale"));
        controller.pause().stop().destroy();
    }

    /** A brand list of two tabs that loses its room, so no row is visible, lays out again without a crash. */
    @Test
    public void aSeriesListWithNoVisibleRowLaysOut() {
        TestServer server = new TestServer().install();
        // Two tabs, on_sale with A4L and off_sale with A6, each with one type 1002 row.
        server.answer("/motor/brand/v4/brand_series_list/", "{\"status\":\"0\",\"data\":["
                + "{\"tab_name\":\"on_sale\",\"list\":[{\"type\":\"1002\",\"info\":{\"series_id\":\"96\",\"series_name\":\"A4L\"}}]},"
                + "{\"tab_name\":\"off_sale\",\"list\":[{\"type\":\"1002\",\"info\":{\"series_id\":\"97\",\"series_name\":\"A6\"}}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarActivity.class)
                .putExtra("brand_id", "2").putExtra("brand_name", "Audi");
        CarActivity activity = Robolectric.buildActivity(CarActivity.class, intent).setup().get();
        TestScreens.settle(() -> TestScreens.drawn(activity, "A4L"));
        RecyclerView list = TestScreens.find(activity.getWindow().getDecorView(), RecyclerView.class);

        // A height of zero leaves no room for any row, and requestLayout makes the list lay out
        // again at that size.
        list.getLayoutParams().height = 0;
        list.requestLayout();
        TestScreens.settle();

        // No child views means that no row is visible, and the page must still be open afterwards.
        assertEquals(0, list.getChildCount());
        assertFalse(activity.isFinishing());
    }
}
