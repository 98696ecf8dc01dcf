/*
 * Starts the program with one explore category whose sub_category_list has four entries, answers
 * each feed request with a title chosen by its category parameter, and then taps the sub tabs.
 * texts reads the strip's visible labels, requested checks what was sent to the feed endpoint, and
 * shown looks inside whichever sub pager page sits at the current position. The recursive helpers
 * walk the view tree depth-first, in child order.
 */
package com.ss.android.article.base.feature.main.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.ServedApplication;
import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestServer;
import com.ss.android.auto.activity.SplashActivityStartTest;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The home page's category tabs from the program's start, with the category and feed servers answered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApplication.class,
        shadows = {SplashActivityStartTest.RealTabHost.class, SplashActivityStartTest.RealTabSpec.class})
public class CategoryTabManagerTest {
    private static final String FEED = "/motor/stream/api/news/feed/";
    // The fourth sub category has an empty name. The expected tab labels list only three, and
    // subPager looks for an adapter of count 3, so that entry is expected to produce no tab.
    private static final String CATEGORIES = "{\"message\":\"success\",\"data\":{\"data\":[{\"category\":\"explore\","
            + "\"name\":\"推荐\",\"type\":4,\"first_switch_category_name\":\"motor_car\",\"sub_category_list\":["
            + "{\"category\":\"motor_car\",\"name\":\"推荐\",\"type\":4},{\"category\":\"motor_car_video\",\"name\":\"视频\",\"type\":4},"
            + "{\"category\":\"motor_car_new\",\"name\":\"新车\",\"type\":4},{\"category\":\"motor_car_blank\",\"name\":\"\",\"type\":4}]}]}}";

    @After
    public void endProcess() {
        ServedApplication.end();
        TestAutoPriceApplication.endImagePipeline();
    }

    @Test
    public void tappedSubTabsLoadAndShowTheirFeeds() {
        ServedApplication.server.answer("/motor/category/get_availables_v4/", CATEGORIES)
                .answer(FEED, CategoryTabManagerTest::feed);
        Activity main = ServedApplication.start();
        View tabs = main.findViewById(R.id.a8p);
        // texts collects every visible TextView under the strip in tree order, so any hidden-state
        // change or extra label alters this list.
        assertEquals(List.of("推荐", "视频", "新车"), texts(tabs, new ArrayList<>()));

        // After each click, 3000 ms are run so the pager can switch and the feed request for that
        // category can be sent and answered.
        findText(tabs, "视频").performClick();
        ServedApplication.run(3000);
        assertTrue(requested("motor_car_video"));
        assertTrue(shown(main, "视频的文章"));

        findText(tabs, "推荐").performClick();
        ServedApplication.run(3000);
        assertTrue(shown(main, "推荐的文章"));
        // Once back on 推荐, the video page no longer sits at the current position, so its text must
        // not count as shown.
        assertFalse(shown(main, "视频的文章"));
    }

    // motor_car gives 推荐的文章, motor_car_video gives 视频的文章, and any other category, including a
    // missing one, gives 新车的文章; has_more is false.
    private static String feed(String sent) {
        String title = "motor_car".equals(TestServer.queryParameter(sent, "category")) ? "推荐的文章"
                : "motor_car_video".equals(TestServer.queryParameter(sent, "category")) ? "视频的文章" : "新车的文章";
        return "{\"message\":\"success\",\"has_more\":false,\"data\":[{\"type\":\"2000\",\"unique_id\":\"1\",\"info\":{"
                + "\"group_id\":\"1\",\"title\":\"" + title + "\",\"source\":\"来源\",\"behot_time\":\"1700000050\"}}]}";
    }

    // True once any request sent to FEED carried the category, whatever its order or count.
    private static boolean requested(String category) {
        for (String sent : ServedApplication.server.sentTo(FEED)) {
            if (category.equals(TestServer.queryParameter(sent, "category"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The sub category pager's current page holds the text: the page that lies where the pager
     * settles (its scroll is drawn frame by frame on a device, so the pages' places are compared).
     */
    private static boolean shown(Activity activity, String text) {
        ViewPager pager = subPager(activity.getWindow().getDecorView());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A page is current when its left edge equals the current item times the pager width;
            // for example, item 1 in a 480 px pager is the child whose left is 480. The child
            // index is never used as the page index.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                List<View> found = new ArrayList<>();
                collect(page, text, found);
                // Only the first match is checked with isShown, so a shown duplicate found after a
                // hidden one does not count.
                return !found.isEmpty() && found.get(0).isShown();
            }
        }
        return false;
    }

    private static ViewPager subPager(View view) {
        // Matching on both R.id.ir and an adapter count of 3 passes over any other R.id.ir pager
        // with a different page count.
        if (view instanceof ViewPager && view.getId() == R.id.ir && ((ViewPager) view).getAdapter().getCount() == 3) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = subPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view, List<String> out) {
        // A view that is not VISIBLE has its whole subtree skipped, so INVISIBLE and GONE labels
        // are both left out.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
        return out;
    }

    // found.get(0) throws when no TextView holds the text, so a missing tab fails the test at the
    // lookup.
    private static View findText(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        return found.get(0);
    }

    private static void collect(View view, String text, List<View> out) {
        // contentEquals compares characters, so styled text still matches; a matching TextView
        // ends the walk along that branch.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
    }
}
