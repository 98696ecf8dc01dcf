/*
 * Opens CarAtlasActivity for series 96 against a faked server answering the picture tab list and
 * the picture list. The first test reads the tabs and the pictures of the open tab down to the
 * end-of-list footer; the second opens a picture in AtlasDetailActivity from the intent the atlas
 * started and checks that its two link controls each start a screen for the decoded link of the
 * answer.
 */
package com.ss.android.garage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class CarAtlasActivityTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The series' atlas shows the answer's tabs, and the open tab lays out its pictures and, at their foot, that there are no more. */
    @Test
    public void atlasShowsItsTabsAndPictures() throws Exception {
        TestServer server = new TestServer().install();
        // Two categories, and two pictures with has_more false, so the list must end in a footer,
        // not in loading.
        server.answer("/motor/car_page/v4/get_picture_tab/", "{\"category_list\":[{\"key\":\"kj\",\"text\":\"Space\"},"
                + "{\"key\":\"tj\",\"text\":\"Diagrams\"}]}");
        server.answer("/motor/car_page/v3/get_picture/", "{\"paging\":{\"total_count\":2,\"has_more\":false},\"list\":["
                + "{\"type\":\"1058\",\"info\":{\"toutiaourl\":\"http://img.example/1.jpg\",\"toutiaothumburl\":\"http://img.example/t1.jpg\"}},"
                + "{\"type\":\"1058\",\"info\":{\"toutiaourl\":\"http://img.example/2.jpg\",\"toutiaothumburl\":\"http://img.example/t2.jpg\"}}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarAtlasActivity.class)
                .putExtra("series_id", "96").putExtra("series_name", "A4L");
        CarAtlasActivity activity = Robolectric.buildActivity(CarAtlasActivity.class, intent).setup().get();
        TestScreens.settle();

        // The tab strip is the first child of R.id.bd, its children the titles in answer order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.bd)).getChildAt(0);
        assertEquals("Space", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Diagrams", ((TextView) tabs.getChildAt(1)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.ir);
        RecyclerView pictures = TestScreens.find(pager.getChildAt(pager.getCurrentItem()), RecyclerView.class);
        assertTrue(pictures.isShown());
        int shown = 0;
        for (int i = 0; i < pictures.getChildCount(); i++) {
            // Only drawn rows with id R.id.a7v count, so the footer is left out and two pictures
            // give 2.
            if (pictures.getChildAt(i).getId() == R.id.a7v && TestScreens.drawn(pictures.getChildAt(i))) {
                shown++;
            }
        }
        assertEquals(2, shown);
        pictures.scrollToPosition(pictures.getAdapter().getItemCount() - 1); // the foot of an answer with has_more false
        TestScreens.settle();
        // After the scroll, 没有更多了 must be drawn and 正在加载… must not.
        assertTrue(TestScreens.drawn(activity, "没有更多了"));
        assertFalse(TestScreens.drawn(activity, "正在加载…"));
    }

    /** On a picture of the atlas detail page, a tap on 询底价 opens the dealer link and a tap on the rent button the rent link. */
    @Test
    public void atlasDetailDealerAndRentOpenTheirLinks() throws Exception {
        TestServer server = new TestServer().install();
        server.answer("/motor/car_page/v4/get_picture_tab/", "{\"category_list\":[{\"key\":\"wg\",\"text\":\"Outside\",\"total_count\":2}]}");
        // Each picture carries a price, a dealer_url and rent_info with show_text and open_url,
        // and the list sends it twice.
        String pic = "{\"type\":\"1058\",\"info\":{\"toutiaourl\":\"http://img.example/1.jpg\",\"price\":\"30.58\","
                + "\"dealer_url\":\"sslocal://webview?url=https%3A%2F%2Fm.example%2Fdealer\",\"rent_info\":{\"show_text\":\"租车 219元/天起\","
                + "\"open_url\":\"sslocal://webview?url=https%3A%2F%2Fm.example%2Frent\"}}}";
        server.answer("/motor/car_page/v3/get_picture/", "{\"paging\":{\"total_count\":2,\"count\":2,\"has_more\":false},\"list\":[" + pic + "," + pic + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarAtlasActivity.class).putExtra("series_id", "96");
        CarAtlasActivity atlas = Robolectric.buildActivity(CarAtlasActivity.class, intent).setup().get();
        TestScreens.settle();
        ViewPager tabs = atlas.findViewById(R.id.ir);
        TestScreens.find(tabs.getChildAt(0), RecyclerView.class).findViewById(R.id.a7v).performClick();
        // Robolectric does not launch the started intent, so the detail page is built from it
        // here.
        AtlasDetailActivity detail = Robolectric.buildActivity(AtlasDetailActivity.class,
                shadowOf(atlas).getNextStartedActivity()).setup().get();
        TestScreens.settle();
        // The inner pager moves to its second item, and settle gets the check that R.id.iw is
        // shown, which the loop needs drawn.
        TestScreens.find(((ViewPager) detail.findViewById(R.id.ir)).getChildAt(0), ViewPager.class).setCurrentItem(1);
        TestScreens.settle(() -> detail.findViewById(R.id.iw).isShown());

        for (int id : new int[] {R.id.iz, R.id.iw}) {
            View control = detail.findViewById(id);
            assertTrue(TestScreens.drawn(control));
            TestScreens.tap(detail, control);
            TestScreens.step();
            Intent opened = shadowOf(detail).getNextStartedActivity();
            assertTrue(String.valueOf(opened), opened != null && opened.getDataString().startsWith(
                    id == R.id.iz ? "https://m.example/dealer" : "https://m.example/rent"));
        }
    }
}
