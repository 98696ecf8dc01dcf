/*
 * Drives the car-model picker under Robolectric from two starting points: the PK compare list,
 * through the brand page, the series page and the model list, and a web page's bridge call. A
 * local TestServer answers each request the screens make, and both tests share the CARS_OF_96
 * answer. Robolectric does not launch started activities on its own, so each step builds the next
 * activity from the intent its predecessor started. The tests must therefore follow the order in
 * which the screens open. endProcess removes the server and the image pipeline after every test.
 */
package com.ss.android.garage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.auto.activity.CarStylePKActivity;
import com.ss.android.auto.database.PkCarStyleDao;
import com.ss.android.autoprice.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class CarModelActivityTest {

    /** Series 96's one car, as get_cars_by_series_id answers. */
    private static final String CARS_OF_96 = "{\"message\":\"success\",\"data\":{\"list\":[{\"name\":\"2019\",\"data\":"
            + "[{\"name\":\"On sale\",\"data\":[{\"type\":\"1005\",\"info\":{\"id\":\"3001\",\"name\":\"40 TFSI\",\"price\":\"30.58万\","
            + "\"series_id\":\"96\",\"series_name\":\"A4L\",\"year\":\"2019\"}}]}]}]}}";

    /**
     * Runs after each test, so the next test installs its own answers with no server or image
     * pipeline left over.
     */
    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /**
     * getNextStartedActivity takes the intent that `from` last started off the shadow's queue, and
     * a second call will not see it again. Call this only right after an action that starts an
     * activity of `type`.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        T activity = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
        TestScreens.settle();
        return activity;
    }

    /**
     * The assertion message is the text itself, so a failure names the label that was not drawn.
     */
    private static void tapText(Activity activity, String text) {
        View view = TestScreens.findText(activity.getWindow().getDecorView(), text);
        assertTrue(text, TestScreens.drawn(view));
        TestScreens.tap(activity, view);
        TestScreens.settle();
    }

    /** The PK list's 选择车型 → brand → series shows the series' cars; a tap adds the car to the list and closes the picker, the same car again is refused. */
    @Test
    public void pkListAddsTheCarPickedThroughChooseModel() throws Exception {
        // Only the three paths on the chain are answered: the brand list with a letter row and
        // Audi, Audi's series list with A4L as id 96, and the cars of 96.
        new TestServer().answer("/motor/brand/v4/brand/", "{\"status\":\"0\",\"data\":[{\"type\":\"1000\",\"info\":{\"pinyin\":\"A\"}},"
                + "{\"type\":\"1001\",\"info\":{\"brand_id\":\"2\",\"brand_name\":\"Audi\"}}]}")
                .answer("/motor/brand/v4/brand_series_list/", "{\"status\":\"0\",\"data\":[{\"tab_name\":\"on_sale\",\"list\":"
                + "[{\"type\":\"1002\",\"info\":{\"series_id\":\"96\",\"series_name\":\"A4L\",\"concern_id\":\"96\"}}]}]}")
                .answer("/motor/garage/get_cars_by_series_id/96/", CARS_OF_96).install();
        // Opens the PK screen on Audi A4L, series 96, through its intent extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarStylePKActivity.class)
                .putExtra("brand_name", "Audi").putExtra("series_id", "96").putExtra("series_name", "A4L");
        CarStylePKActivity pk = Robolectric.buildActivity(CarStylePKActivity.class, intent).setup().get();
        TestScreens.settle();
        pk.findViewById(R.id.w0).performClick(); // 选择车型
        GarageActivity garage = next(pk, GarageActivity.class);
        tapText(garage, "Audi");
        CarActivity series = next(garage, CarActivity.class);
        tapText(series, "A4L");
        // Peeks without consuming, so the model list's intent stays in the queue for next() and
        // can later build a second picker.
        Intent modelIntent = shadowOf(series).peekNextStartedActivity();
        CarModelActivity models = next(series, CarModelActivity.class);
        // The price text is the answer's "30.58万" with the 指导价 prefix added.
        assertTrue(TestScreens.drawn(models, "指导价：30.58万"));

        tapText(models, "40 TFSI");
        // One tap closes the whole chain: the model list, the brand page and the series page all
        // finish.
        assertTrue(models.isFinishing() && garage.isFinishing() && series.isFinishing());
        // The added row joins series_name, year plus 款, and the car name: "A4L" + "2019款" + "40
        // TFSI".
        assertTrue(TestScreens.drawn(pk, "A4L 2019款 40 TFSI"));
        assertEquals(1, PkCarStyleDao.getInstance(pk).count());

        // A second picker for the same series, built from the peeked intent. Tapping the same car
        // must raise the 已添加过此车型 toast, keep the picker open and leave the count at 1.
        CarModelActivity again = Robolectric.buildActivity(CarModelActivity.class, modelIntent).setup().get();
        TestScreens.settle();
        tapText(again, "40 TFSI");
        assertEquals("已添加过此车型", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals(1, PkCarStyleDao.getInstance(pk).count());
    }

    /** A web page's getSeriesBySelect with a brand id opens that id's cars; the car tapped goes back to the page under its callback id. */
    @Test
    public void webPageGetsTheCarChosenForIt() throws Exception {
        // The one_car_info answer supplies car_id 3001, which the page must receive.
        new TestServer().answer("/motor/garage/get_cars_by_series_id/96/", CARS_OF_96)
                .answer("/motor/garage/one_car_info/", "{\"message\":\"success\",\"data\":{\"car_info\":{\"car_id\":\"3001\","
                + "\"car_name\":\"40 TFSI\",\"series_id\":\"96\",\"series_name\":\"A4L\",\"year\":2019}}}").install();
        Activity page = TestScreens.openLink("sslocal://webview?url=https%3A%2F%2Fm.car-app.example%2Fprice");
        TestScreens.settle();
        WebView web = TestScreens.find(page.getWindow().getDecorView(), WebView.class);
        // The page calls getSeriesBySelect with callback id cb7. Its brand_id value 96 is the id
        // whose cars the picker then requests.
        TestScreens.pageCalls(web, "getSeriesBySelect", "cb7", new JSONObject().put("type", "price").put("brand_id", "96"));

        CarModelActivity models = next(page, CarModelActivity.class);
        tapText(models, "40 TFSI");
        // Waits until the picker finishes, then settles again so that the answer sent to the page
        // has been evaluated before it is read.
        TestScreens.settle(models::isFinishing);
        TestScreens.settle();

        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertNotNull("the page got no answer", script);
        // The script wraps one JSON object in a call. The text between the first '(' and the last
        // ')' is parsed, so f({...}) yields {...}.
        JSONObject answer = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
        assertEquals("cb7", answer.getString("__callback_id"));
        // The callback id cb7 comes back unchanged, and car_id is the 3001 from one_car_info.
        assertEquals("3001", answer.getJSONObject("__params").getString("car_id"));
        assertTrue(models.isFinishing());
    }
}
