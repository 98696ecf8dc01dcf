package com.ss.android.auto.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.garage.activity.CarModelActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class GarageJsBridgeTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** getSeriesBySelect with a brand id opens that id's cars; the car tapped goes back to the page under its callback id. */
    @Test
    public void chosenCarReachesThePage() throws Exception {
        new TestServer().answer("/motor/garage/get_cars_by_series_id/96/", "{\"message\":\"success\",\"data\":{\"list\":[{\"name\":\"2019\",\"data\":"
                + "[{\"name\":\"On sale\",\"data\":[{\"type\":\"1005\",\"info\":{\"id\":\"3001\",\"name\":\"40 TFSI\",\"price\":\"30.58万\","
                + "\"series_id\":\"96\",\"series_name\":\"A4L\",\"year\":\"2019\"}}]}]}]}}")
                .answer("/motor/garage/one_car_info/", "{\"message\":\"success\",\"data\":{\"car_info\":{\"car_id\":\"3001\","
                + "\"car_name\":\"40 TFSI\",\"series_id\":\"96\",\"series_name\":\"A4L\",\"year\":2019}}}").install();
        Activity page = TestScreens.openLink("sslocal://webview?url=https%3A%2F%2Fm.car-app.example%2Fprice");
        TestScreens.settle();
        WebView web = TestScreens.find(page.getWindow().getDecorView(), WebView.class);
        TestScreens.pageCalls(web, "getSeriesBySelect", "cb7", new JSONObject().put("type", "price").put("brand_id", "96"));

        CarModelActivity models = Robolectric.buildActivity(CarModelActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        TestScreens.settle();
        View row = TestScreens.findText(models.getWindow().getDecorView(), "40 TFSI");
        assertTrue(TestScreens.drawn(row));
        TestScreens.tap(models, row);
        TestScreens.settle(models::isFinishing);
        TestScreens.settle();

        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertNotNull("the page got no answer", script);
        JSONObject answer = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
        assertEquals("cb7", answer.getString("__callback_id"));
        assertEquals("3001", answer.getJSONObject("__params").getString("car_id"));
        assertTrue(models.isFinishing());
    }
}
