/*
 * Opens CarStyleListActivity with a series' brand, id and name extras, with a test server
 * answering its list endpoint. It checks the rows drawn from that answer and what taps on them
 * start or store. Each test installs the shared server field before it answers or builds, and the
 * @After step uninstalls it and ends the image pipeline. Started activities come off the list
 * activity's shadow in the order the taps made them, so each assertion takes the one started by
 * the tap just before it.
 */
package com.ss.android.auto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.auto.database.PkCarStyleDao;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The series' model list with a config row (type 1059), its servers answered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class CarStyleListActivityTest {

    private final TestServer server = new TestServer();

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The config row draws the model with its buttons: a tap opens the model, 对比 adds it, 计算器 opens the link, 询底价 the form; the bar's 关注 (drawn, in another picture once followed) and 对比 act. */
    @Test
    public void configRowOpensTheModelAndItsButtonsAct() throws Exception {
        server.install();
        // One tab "all" holds one row of type 1059, whose info gives the car id, name, year,
        // price, dealer price and calculator link; the drawn title joins the year with 款 and the
        // name, as in "2019款 40 TFSI".
        server.answer("/motor/car_page/v4/series_car_list/", "{\"status\":\"0\",\"data\":{\"tab_list\":[{\"tab_key\":\"all\","
                + "\"tab_text\":\"All\",\"data\":[{\"type\":\"1059\",\"info\":{\"car_id\":\"3001\",\"name\":\"40 TFSI\","
                + "\"year\":\"2019\",\"price\":\"30.58\",\"dealer_price\":\"25.00\",\"calculator_url\":\"https://m.example/calc\"}}]}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarStyleListActivity.class)
                .putExtra("brand_name", "Audi").putExtra("series_id", "96").putExtra("series_name", "A4L");
        Activity list = Robolectric.buildActivity(CarStyleListActivity.class, intent).setup().get();
        TestScreens.settle(() -> TestScreens.drawn(list, "2019款 40 TFSI"));
        // This repeats the wait's condition with the request log as the message, so a failure
        // shows what was asked of the server.
        assertTrue(server.requests.toString(), TestScreens.drawn(list, "2019款 40 TFSI"));
        assertTrue(TestScreens.drawn(list, "对比") && TestScreens.drawn(list, "计算器") && TestScreens.drawn(list, "询底价"));

        list.findViewById(R.id.root_view).performClick();
        assertEquals(DealerCarModelActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        list.findViewById(R.id.rl_pk_container).performClick(); // 对比
        TestScreens.settle();
        // The tap stores the model, so the PK table holds one row.
        assertEquals(1, PkCarStyleDao.getInstance(list).count());

        list.findViewById(R.id.tv_calculator).performClick();
        TestScreens.settle();
        assertTrue(shadowOf(list).getNextStartedActivity().getDataString().startsWith("https://m.example/calc"));

        ImageView follow = list.findViewById(R.id.b2q); // the bottom bar: 关注 sends the follow, 对比 opens the PK list
        assertTrue(TestScreens.drawn(follow));
        // getCurrent takes the drawable the picture shows in its present state; it is kept to
        // compare with the one shown after the follow.
        Drawable unfollowed = follow.getDrawable().getCurrent(); // its picture fills it, another once followed
        assertEquals(new Rect(0, 0, follow.getWidth(), follow.getHeight()), unfollowed.getBounds());
        // The follow endpoint is answered only now, just before the tap that calls it.
        server.answer("/motor/garage/relation/follow_car/", "{\"message\":\"success\"}");
        follow.performClick();
        // The wait ends once the follow view reports itself selected.
        TestScreens.settle(follow::isSelected);
        assertTrue(server.requests.toString(), server.sent("/motor/garage/relation/follow_car/"));
        // A different drawable object must be current once the model is followed.
        assertNotSame(unfollowed, follow.getDrawable().getCurrent());
        View pk = list.findViewById(R.id.b2r);
        assertTrue(TestScreens.drawn(TestScreens.findText(pk, "对比")));
        pk.performClick();
        assertEquals(CarStylePKActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        list.findViewById(R.id.rl_inquiry_price).performClick();
        TestScreens.settle();
        Intent ask = shadowOf(list).getNextStartedActivity(); // the ask-price link, through the scheme router
        // The ask-price intent is built into the router activity, which then starts the dealer
        // price form.
        Activity router = Robolectric.buildActivity(AdsAppActivity.class, ask).setup().get();
        assertEquals(SugDealerPriceActivity.class.getName(), shadowOf(router).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tab that comes with no title still has its page, and the next tab keeps its own title and models. */
    @Test
    public void untitledTabKeepsTheNextTabsTitle() throws Exception {
        server.install();
        // The first tab has an empty tab_text; rows of type 1037 carry "id" rather than "car_id".
        server.answer("/motor/car_page/v4/series_car_list/", "{\"status\":\"0\",\"data\":{\"tab_list\":["
                + "{\"tab_key\":\"all\",\"tab_text\":\"\",\"data\":[{\"type\":\"1037\",\"info\":{\"id\":\"3001\",\"name\":\"40 TFSI\"}}]},"
                + "{\"tab_key\":\"stop\",\"tab_text\":\"Stopped\",\"data\":[{\"type\":\"1037\",\"info\":{\"id\":\"3002\",\"name\":\"35 TFSI\"}}]}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarStyleListActivity.class)
                .putExtra("brand_name", "Audi").putExtra("series_id", "96").putExtra("series_name", "A4L");
        Activity list = Robolectric.buildActivity(CarStyleListActivity.class, intent).setup().get();
        TestScreens.settle(() -> TestScreens.drawn(list, "40 TFSI"));

        ViewPager pager = list.findViewById(R.id.t9);
        // Both tabs get a page, so the untitled tab is not dropped.
        assertEquals(2, pager.getAdapter().getCount());
        // Page 1 keeps the second tab's own title, so titles do not shift onto the wrong page.
        assertEquals("Stopped", pager.getAdapter().getPageTitle(1));
    }
}
