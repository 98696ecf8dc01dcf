/*
 * Starts CarFilterActivity with one sort filter built from JSON and a fake server answering the
 * brand list and the series search, then checks that the matching series is drawn and that the
 * sort control opens its options.
 */
package com.ss.android.garage.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.garage.widget.filter.model.FilterModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The car filter, opened with the filters the car tab reads from its answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class CarFilterActivityTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The filter draws its tab bar and the matching series under it; 排序 draws its options over the list. */
    @Test
    public void filterDrawsItsSeriesAndTheSortPanel() throws Exception {
        // The series search answers one series, id 96 named A4L, which the screen must draw.
        new TestServer().answer("/motor/brand/v4/brand/", "{\"status\":\"success\",\"data\":[{\"type\":\"1001\",\"info\":"
                + "{\"brand_id\":\"2\",\"brand_name\":\"Audi\"}}]}")
                .answer("/motor/brand/v2/select/series/", "{\"status\":\"success\",\"data\":{\"series_count\":1,"
                + "\"series\":[{\"id\":\"96\",\"outter_name\":\"A4L\"}]}}").install();
        ArrayList<FilterModel> filters = new ArrayList<>();
        // Template 3 under key sort_new, titled 排序, with options Hot and Lowest price; the list
        // travels in the intent under filters.
        filters.add(new FilterModel(new JSONObject("{\"template\":3,\"key\":\"sort_new\",\"text\":\"排序\",\"weight\":1,\"data\":"
                + "{\"options\":[{\"param\":\"hot\",\"text\":\"Hot\"},{\"param\":\"price_low\",\"text\":\"Lowest price\"}]}}")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarFilterActivity.class).putExtra("filters", filters);
        CarFilterActivity activity = Robolectric.buildActivity(CarFilterActivity.class, intent).setup().get();
        TestScreens.stepUntil(() -> TestScreens.drawn(activity, "A4L"));
        // The assertion fails the test if the wait ended without A4L drawn.
        assertTrue(TestScreens.drawn(activity, "A4L"));

        View sort = TestScreens.findText(activity.getWindow().getDecorView(), "排序");
        assertTrue(TestScreens.drawn(sort));
        // The text 排序 may sit inside the view that owns the click, so the loop climbs to the first
        // parent with a listener; clicking the bare text would not open the panel.
        while (!sort.hasOnClickListeners()) {
            sort = (View) sort.getParent();
        }
        sort.performClick();
        // The panel counts as open once Lowest price is drawn over the list.
        TestScreens.stepUntil(() -> TestScreens.drawn(activity, "Lowest price"));
        assertTrue(TestScreens.drawn(activity, "Lowest price"));
    }
}
