package com.ss.android.garage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.auto.activity.CarStylePKActivity;
import com.ss.android.auto.database.PkCarStyleDao;
import com.ss.android.autoprice.R;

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

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        T activity = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
        TestScreens.settle();
        return activity;
    }

    private static void tapText(Activity activity, String text) {
        View view = TestScreens.findText(activity.getWindow().getDecorView(), text);
        assertTrue(text, TestScreens.drawn(view));
        TestScreens.tap(activity, view);
        TestScreens.settle();
    }

    /** The PK list's 选择车型 → brand → series shows the series' cars; a tap adds the car to the list and closes the picker, the same car again is refused. */
    @Test
    public void pkListAddsTheCarPickedThroughChooseModel() throws Exception {
        new TestServer().answer("/motor/brand/v4/brand/", "{\"status\":\"0\",\"data\":[{\"type\":\"1000\",\"info\":{\"pinyin\":\"A\"}},"
                + "{\"type\":\"1001\",\"info\":{\"brand_id\":\"2\",\"brand_name\":\"Audi\"}}]}")
                .answer("/motor/brand/v4/brand_series_list/", "{\"status\":\"0\",\"data\":[{\"tab_name\":\"on_sale\",\"list\":"
                + "[{\"type\":\"1002\",\"info\":{\"series_id\":\"96\",\"series_name\":\"A4L\",\"concern_id\":\"96\"}}]}]}")
                .answer("/motor/garage/get_cars_by_series_id/96/", "{\"message\":\"success\",\"data\":{\"list\":[{\"name\":\"2019\",\"data\":"
                + "[{\"name\":\"On sale\",\"data\":[{\"type\":\"1005\",\"info\":{\"id\":\"3001\",\"name\":\"40 TFSI\",\"price\":\"30.58万\","
                + "\"series_id\":\"96\",\"series_name\":\"A4L\",\"year\":\"2019\"}}]}]}]}}").install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarStylePKActivity.class)
                .putExtra("brand_name", "Audi").putExtra("series_id", "96").putExtra("series_name", "A4L");
        CarStylePKActivity pk = Robolectric.buildActivity(CarStylePKActivity.class, intent).setup().get();
        TestScreens.settle();
        pk.findViewById(R.id.w0).performClick(); // 选择车型
        GarageActivity garage = next(pk, GarageActivity.class);
        tapText(garage, "Audi");
        CarActivity series = next(garage, CarActivity.class);
        tapText(series, "A4L");
        Intent modelIntent = shadowOf(series).peekNextStartedActivity();
        CarModelActivity models = next(series, CarModelActivity.class);
        assertTrue(TestScreens.drawn(models, "指导价：30.58万"));

        tapText(models, "40 TFSI");
        assertTrue(models.isFinishing() && garage.isFinishing() && series.isFinishing());
        assertTrue(TestScreens.drawn(pk, "A4L 2019款 40 TFSI"));
        assertEquals(1, PkCarStyleDao.getInstance(pk).count());

        CarModelActivity again = Robolectric.buildActivity(CarModelActivity.class, modelIntent).setup().get();
        TestScreens.settle();
        tapText(again, "40 TFSI");
        assertEquals("已添加过此车型", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals(1, PkCarStyleDao.getInstance(pk).count());
    }
}
