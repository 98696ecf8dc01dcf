/*
 * Opens the series page, ConcernDetailActivity, as its startActivity helper starts it, with a test
 * server answering the head and the model list. It checks what the head, the model rows, the
 * bottom bar and the screens they start draw and do. Tests run in name order, and the @Before and
 * @After steps both clear CityManager's static instance, so a city chosen in one test does not
 * reach another. Tests that need a different head answer register it again after the @Before
 * answers. The follow helper builds whatever activity a screen started next, which lets a test
 * walk through the scheme router to the final screen.
 */
package com.ss.android.auto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.auto.database.PkCarStyleDao;
import com.ss.android.autoprice.R;
import com.ss.android.garage.activity.GaragePkDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The series page, opened as a series row opens it, with its servers answered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConcernDetailActivityTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own server object.
     */
    private final TestServer server = new TestServer();

    @Before
    public void answerServers() throws Exception {
        dropChosenCity(); // a city chosen in an earlier test's process stays in CityManager's instance
        server.install();
        server.answer("/concern/v1/home/head/", "{\"err_no\":0,\"concern_obj\":{\"concern_id\":96,\"series_id\":\"96\","
                + "\"name\":\"A4L\",\"brand_name\":\"Audi\",\"can_consult_price\":true,\"dealer_price\":\"25.00-40.00\","
                + "\"avatar_url\":\"http://img.example/a.png\"},\"tabs\":[{\"name\":\"Models\",\"table_type\":6}]}");
        server.answer("/motor/car_page/v3/series_all_json/", "{\"status\":\"success\",\"data\":{\"online\":["
                + "{\"type\":\"1037\",\"info\":{\"id\":\"3001\",\"name\":\"40 TFSI\",\"year\":\"2019\",\"price\":\"30.58\","
                + "\"car_config\":{\"base_config\":[],\"highlights_config\":[]}}}]}}");
    }

    @After
    public void endProcess() throws Exception {
        // getLatestDialog is null when no dialog was shown, and the check skips the dismiss then.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss(); // the ask-price dialog lets the next one show
        }
        TestServer.uninstall();
        // The city is cleared again here because askPriceSubmitsAGoodPhoneWithTheChosenDealers
        // chooses one during its run.
        dropChosenCity();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** 对比 adds the model and the PK badge counts it; the PK list shows it with the recommendations; 开始对比 opens the PK detail's tabs. */
    @Test
    public void compareAddsTheModelToThePkListWhichOpensThePkDetail() throws Exception {
        // These answers serve the screens opened later: recommendations for the PK list, and PK
        // tabs Specs and Reviews for car 3001.
        server.answer("/motor/car_page/v4/recommended_car_entity_list/", "{\"list\":[{\"title\":\"Same level\","
                + "\"car_list\":[{\"car_id\":\"4001\",\"display_name\":\"BMW 325Li\",\"series_id\":\"145\"}]}]}");
        server.answer("/motor/car_page/v4/car_pk_tabs/", "{\"category_list\":[{\"key\":\"entity\",\"text\":\"Specs\"},"
                + "{\"key\":\"koubei\",\"text\":\"Reviews\",\"open_url\":\"https://m.example/pk\"}],\"car_ids\":[\"3001\"]}");
        Activity series = openSeriesPage();

        View compare = series.findViewById(R.id.vj);
        assertNotNull(findText(compare, "对比"));
        compare.performClick(); // 对比 on the model row
        TestScreens.settle();
        // The one tap stores one model in the PK table.
        assertEquals(1, PkCarStyleDao.getInstance(series).count());
        View badge = series.findViewById(R.id.b2s);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge's count must match the one model added.
        assertEquals(1, badgeNumber(badge));

        assertTrue(TestScreens.drawn(series.findViewById(R.id.b2q))); // 关注 of the bottom bar
        View pk = series.findViewById(R.id.b2r); // the PK button of the bottom bar
        assertTrue(TestScreens.drawn(findText(pk, "对比")));
        pk.performClick();
        // follow builds the PK list that the bar's button started.
        Activity pkList = follow(series);
        TestScreens.settle();
        assertTrue(pkList instanceof CarStylePKActivity);
        assertNotNull(findText(pkList.findViewById(R.id.j7), "40 TFSI"));
        assertTrue(TestScreens.drawn(pkList, "选择车型")); // the add entry #w0 above the list
        RecyclerView list = pkList.findViewById(R.id.j7);
        // Scrolling to the last adapter position makes the list bind the recommended rows below
        // the cart, so the next check can find them drawn.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the recommendations lie below the cart
        TestScreens.settle();
        assertTrue(TestScreens.drawn(pkList, "BMW 325Li"));

        pkList.findViewById(R.id.w2).performClick(); // 开始对比
        // Two follows are needed: the tap starts the scheme router, and the router starts the PK
        // detail.
        Activity detail = follow(follow(pkList)); // through the scheme router
        TestScreens.settle();
        assertTrue(detail instanceof GaragePkDetailActivity);
        // The strip #bd carries tabs titled from the category_list texts of the PK tabs answer.
        assertNotNull(findText(detail.findViewById(R.id.bd), "Specs"));
        assertNotNull(findText(detail.findViewById(R.id.bd), "Reviews"));
    }

    /** The head's owners' area #y5 draws the title and count that bindCheyouEntrance puts in it. */
    @Test
    public void cheyouAreaDrawsItsTitleAndCount() throws Exception {
        // head_info is a JSON string inside the JSON, so its quotes are escaped twice; the
        // cheyou_entrance_info gives the title "1200" and the content "Owners talk" that the area
        // must show.
        server.answer("/concern/v1/home/head/", "{\"err_no\":0,\"concern_obj\":{\"concern_id\":96,\"series_id\":\"96\","
                + "\"name\":\"A4L\",\"avatar_url\":\"http://img.example/a.png\",\"head_info\":\"[{\\\"type\\\":1020,\\\"info\\\":{\\\"image_num\\\":128}}]\","
                + "\"entrance_type\":1,\"cheyou_entrance_info\":{\"entrance_title\":\"1200\",\"entrance_content\":\"Owners talk\","
                + "\"entrance_data\":[{\"title\":\"Road trip\",\"group_id\":\"7\"}]}},\"tabs\":[{\"name\":\"Models\",\"table_type\":6}]}");
        Activity series = openSeriesPage();
        View cheyou = series.findViewById(R.id.y5);
        assertTrue(TestScreens.drawn(findText(cheyou, "1200")));
        assertTrue(TestScreens.drawn(findText(cheyou, "Owners talk")));
    }

    /** The series' model list draws its title bar, the answered tab and the model under it. */
    @Test
    public void styleListDrawsTheSeriesTabsAndModels() throws Exception {
        server.answer("/motor/car_page/v4/series_car_list/", "{\"status\":\"0\",\"data\":{\"tab_list\":[{\"tab_key\":\"online\","
                + "\"tab_text\":\"On sale\",\"data\":[{\"type\":\"1037\",\"info\":{\"id\":\"3001\",\"name\":\"40 TFSI\",\"price\":\"30.58\"}}]}]}}");
        Activity series = openSeriesPage();
        CarStyleListActivity.startActivity(series, 4001, "Audi", "96", "A4L", false, ""); // as the header's 车款 row starts it
        Activity styles = follow(series);
        // idleUntil waits until the model name from the list answer is drawn.
        TestScreens.idleUntil(() -> TestScreens.drawn(styles, "40 TFSI"));
        assertTrue(TestScreens.drawn(styles, "A4L"));
        assertTrue(TestScreens.drawn(styles, "On sale"));
    }

    /** 询底价 opens the dialog: a short phone leaves submit off, a good one is sent with the chosen dealers. */
    @Test
    public void askPriceSubmitsAGoodPhoneWithTheChosenDealers() throws Exception {
        // The dealer info gives dealer ids d1 and d2, which the commit must carry.
        server.answer("/motor/car_page/v3/dealer_car_info/", "{\"status\":\"success\",\"data\":{\"id\":\"3001\","
                + "\"name\":\"40 TFSI\",\"series_name\":\"A4L\",\"dealer_ids\":[\"d1\",\"d2\"]}}");
        server.answer("/motor/dealer/v1/commit_inquiry_info/", "{\"status\":\"success\",\"data\":{}}");
        Activity series = openSeriesPage();
        CityManager.getInstance(series).setSelectedCity("Beijing"); // the user has chosen a city

        assertTrue(TestScreens.drawn(series, "车主价格")); // the head's button, on the picture with the name and prices
        assertTrue(TestScreens.drawn(series.findViewById(R.id.xp)) && TestScreens.drawn(series.findViewById(R.id.y2)));
        assertTrue(TestScreens.drawn(series.findViewById(R.id.rv)));
        series.findViewById(R.id.rv).performClick(); // 询底价
        TestScreens.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText phone = dialog.findViewById(R.id.z6);
        View submit = dialog.findViewById(R.id.zd);
        // The submit button tracks the phone's length: 0 digits and 7 digits leave it off, and 11
        // digits turn it on.
        phone.setText("");
        assertFalse(submit.isEnabled());
        phone.setText("1381234");
        assertFalse(submit.isEnabled());
        phone.setText("13812345678");
        assertTrue(submit.isEnabled());
        submit.performClick();
        TestScreens.settle();
        assertTrue(server.requests.toString(), server.sent("/motor/dealer/v1/commit_inquiry_info/"));
        // The sent request must hold the typed phone.
        assertTrue(server.requests.toString(), server.sent("phone=13812345678"));
        // The two dealer ids are sent joined by a comma, URL-encoded as %2C, so "d1,d2" becomes
        // "d1%2Cd2".
        assertTrue(server.requests.toString(), server.sent("dealer_ids=d1%2Cd2"));
    }

    /** The head shows the series' name and price from the answer; the strip shows the tabs and a tap turns the pager to its page. */
    @Test
    public void headShowsNameAndPriceAndATabTapTurnsToItsPage() throws Exception {
        // Two tabs: Models at index 0 and Intro, given by a link, at index 1, so tapping Intro
        // must turn the pager to item 1.
        server.answer("/concern/v1/home/head/", "{\"err_no\":0,\"concern_obj\":{\"concern_id\":96,\"series_id\":\"96\","
                + "\"name\":\"A4L\",\"dealer_price\":\"25.00-40.00\",\"avatar_url\":\"http://img.example/a.png\"},"
                + "\"tabs\":[{\"name\":\"Models\",\"table_type\":6},{\"name\":\"Intro\",\"url\":\"http://m.example/intro\"}]}");
        Activity series = openSeriesPage();
        TextView name = series.findViewById(R.id.xp);
        TextView price = series.findViewById(R.id.ru);
        assertEquals("A4L", name.getText().toString());
        assertEquals("25.00-40.00", price.getText().toString());
        assertTrue(name.isShown() && price.isShown());

        View strip = series.findViewById(R.id.bd);
        assertTrue(strip.isShown());
        assertNotNull(TestScreens.findText(strip, "Models"));
        TestScreens.findText(strip, "Intro").performClick();
        TestScreens.settle();
        assertEquals(1, ((android.support.v4.view.ViewPager) series.findViewById(R.id.t9)).getCurrentItem());
    }

    /** A cover head draws its pictures and, over them, the picture count; a tap on it opens the atlas. */
    @Test
    public void coverHeadOpensTheAtlas() throws Exception {
        // Head type 1020 with 128 pictures, an atlas link and one cover image; the count is drawn
        // as "128张图片".
        server.answer("/concern/v1/home/head/", "{\"err_no\":0,\"concern_obj\":{\"concern_id\":96,\"series_id\":\"96\","
                + "\"name\":\"A4L\",\"avatar_url\":\"http://img.example/a.png\",\"head_info\":\"[{\\\"type\\\":1020,\\\"info\\\":{\\\"image_num\\\":128,"
                + "\\\"image_open_url\\\":\\\"sslocal://car_atlas?series_id=96\\\",\\\"cover_img_list\\\":[\\\"http://img.example/c.png\\\"]}}]\"},"
                + "\"tabs\":[{\"name\":\"Models\",\"table_type\":6}]}");
        Activity series = openSeriesPage();
        TestScreens.settle(() -> TestScreens.drawn(series, "128张图片"));

        assertTrue(TestScreens.drawn(series.findViewById(R.id.yz)));
        assertTrue(TestScreens.drawn(series, "128张图片"));
        TestScreens.findText(series.getWindow().getDecorView(), "128张图片").performClick();
        Activity atlas = follow(follow(series)); // through the scheme router
        // The class is matched by its full name string.
        assertEquals("com.ss.android.garage.activity.CarAtlasActivity", atlas.getClass().getName());
    }

    /** An interior head draws its pictures in the banner. */
    @Test
    public void interiorHeadDrawsItsPictures() throws Exception {
        // Head type 1016 uses interior_normal_img_list, with one picture for the banner.
        server.answer("/concern/v1/home/head/", "{\"err_no\":0,\"concern_obj\":{\"concern_id\":96,\"series_id\":\"96\","
                + "\"name\":\"A4L\",\"avatar_url\":\"http://img.example/a.png\",\"head_info\":\"[{\\\"type\\\":1016,\\\"info\\\":{\\\"image_num\\\":36,"
                + "\\\"image_open_url\\\":\\\"sslocal://car_atlas?series_id=96\\\",\\\"interior_normal_img_list\\\":[\\\"http://img.example/i.png\\\"]}}]\"},"
                + "\"tabs\":[{\"name\":\"Models\",\"table_type\":6}]}");
        Activity series = openSeriesPage();
        // findViewById returns null until the banner is in the view tree, so the wait ends once
        // the head's answer has built it.
        TestScreens.settle(() -> series.findViewById(R.id.ahp) != null);

        View banner = series.findViewById(R.id.ahp);
        assertNotNull(banner);
        assertTrue(TestScreens.drawn(TestScreens.find(banner, com.facebook.drawee.view.SimpleDraweeView.class)));
    }

    /** A 360 head draws its picture and, at its bottom right, the picture count. */
    @Test
    public void appear360HeadDrawsItsPicture() throws Exception {
        // Head type 1013 with three appear_360 pictures and a count of 36, drawn as "36张图片".
        server.answer("/concern/v1/home/head/", "{\"err_no\":0,\"concern_obj\":{\"concern_id\":96,\"series_id\":\"96\","
                + "\"name\":\"A4L\",\"avatar_url\":\"http://img.example/a.png\",\"head_info\":\"[{\\\"type\\\":1013,\\\"info\\\":{\\\"image_num\\\":36,"
                + "\\\"appear_360_img_list\\\":[\\\"http://img.example/1.png\\\",\\\"http://img.example/2.png\\\",\\\"http://img.example/3.png\\\"]}}]\"},"
                + "\"tabs\":[{\"name\":\"Models\",\"table_type\":6}]}");
        Activity series = openSeriesPage();
        TestScreens.settle(() -> series.findViewById(R.id.n_) != null);

        assertTrue(TestScreens.drawn(series.findViewById(R.id.n_)));
        assertTrue(TestScreens.drawn(series, "36张图片"));
    }

    /**
     * Sets CityManager's private static "instance" field to null by reflection, so a city chosen
     * earlier in the same process is not kept in it.
     */
    private static void dropChosenCity() throws Exception {
        java.lang.reflect.Field location = CityManager.class.getDeclaredField("instance");
        location.setAccessible(true);
        location.set(null, null);
    }

    /**
     * The helper's intent is read back from the application's queue and built, so the page gets
     * exactly the intent the helper makes. The page then waits for the model row #vj and fails
     * with the request log if it never appears.
     */
    private Activity openSeriesPage() {
        ConcernDetailActivity.startActivity(RuntimeEnvironment.getApplication(), 96L, null, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity series = Robolectric.buildActivity(ConcernDetailActivity.class, intent).setup().get();
        TestScreens.settle(() -> series.findViewById(R.id.vj) != null);
        assertNotNull(server.requests.toString(), series.findViewById(R.id.vj));
        return series;
    }

    /**
     * Takes the next intent `from` started, loads its class by name, builds and sets up that
     * activity and settles it. If nothing was started, the read gives null and getComponent throws
     * a NullPointerException.
     */
    private static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        TestScreens.settle();
        return activity;
    }

    /**
     * getDeclaredField sees only fields declared on the badge's own class, so a "number" field
     * inherited from a superclass would throw NoSuchFieldException here.
     */
    private static int badgeNumber(View badge) throws Exception {
        java.lang.reflect.Field number = badge.getClass().getDeclaredField("number");
        number.setAccessible(true);
        return number.getInt(badge);
    }

    /**
     * Depth first: root is returned itself if it is a TextView whose text contains the given text,
     * otherwise the children are searched in index order and the first match wins; the result is
     * null when nothing matches. Because contains is used, "对比" also matches any longer label that
     * holds it.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
