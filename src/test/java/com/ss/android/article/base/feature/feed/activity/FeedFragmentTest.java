/*
 * Drives the home feed end to end. Each test answers the feed endpoint with JSON built by card and
 * page, starts the program, and then inspects either the drawn views or the adapter's models
 * through titles and shownList. The first test checks card visibility and order, places the
 * sub-category strip above the list, and taps into its 视频 tab. The paging test answers by query
 * parameter so that refresh and load-more get different pages, and feedParameter reads back the
 * last value sent. The cache test starts the program twice, the second time with the feed endpoint
 * removed.
 */
package com.ss.android.article.base.feature.feed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.ServedApplication;
import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.auto.activity.SplashActivityStartTest;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.simplemodel.FeedAdModel;
import com.ss.android.globalcard.simplemodel.basic.FeedPgcBaseModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The home feed from the program's start, with the feed server answered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApplication.class,
        shadows = {SplashActivityStartTest.RealTabHost.class, SplashActivityStartTest.RealTabSpec.class})
public class FeedFragmentTest {
    // Every test answers this path and later reads its sent requests back from it, so it must
    // match the path the feed client requests.
    private static final String FEED = "/motor/stream/api/news/feed/";
    // Four cards whose behot_time falls by one each, so 1700000050 is the newest and 1700000047
    // the oldest; refresh and load-more are expected to send these two edge values. The second
    // card has type 2006, the one the ad assertions below refer to.
    private static final String FIRST_PAGE = page(
            card("2000", "第一篇文章", 1700000050, 0), card("2006", "广告卡片", 1700000049, 1),
            card("2000", "第三篇文章", 1700000048, 1), card("2000", "第四篇文章", 1700000047, 3));

    @After
    public void endProcess() {
        ServedApplication.end();
        TestAutoPriceApplication.endImagePipeline();
    }

    @Test
    public void homeScreenShowsTheFeedsCards() {
        ServedApplication.server.answer(FEED, FIRST_PAGE);
        Activity main = ServedApplication.start();

        // Each text must be laid out with a size, not just present in the tree; 来源第一篇文章 and 10评论
        // come from the source and comment_count fields that card writes.
        for (String text : new String[]{"第一篇文章", "来源第一篇文章", "10评论", "广告卡片"}) {
            View view = TestScreens.findText(main.getWindow().getDecorView(), text);
            assertNotNull(text, view);
            assertTrue(text, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        }
        View card = (View) TestScreens.findText(main.getWindow().getDecorView(), "第一篇文章").getParent();
        assertTrue(card.getWidth() > 0 && card.getHeight() > 0);
        View adCard = (View) TestScreens.findText(main.getWindow().getDecorView(), "广告卡片").getParent();
        assertFalse("an ad without a creative hides its button", adCard.findViewById(R.id.ab6).isShown());
        // titles reads the adapter's models, so this checks data order, with the ad in second
        // place, rather than drawn order.
        assertEquals(List.of("第一篇文章", "广告卡片", "第三篇文章", "第四篇文章"), titles(shownList(main)));
        View strip = main.findViewById(R.id.a8p); // the sub-category strip lies above the feed, not below it
        int[] stripAt = new int[2];
        int[] listAt = new int[2];
        strip.getLocationOnScreen(stripAt);
        shownList(main).getLocationOnScreen(listAt);
        assertTrue(TestScreens.drawn(strip));
        assertTrue(stripAt[1] + strip.getHeight() <= listAt[1]);
        // nothing is drawn over the strip's first tab or the list's first row: what is drawn last there lies within them
        assertTrue(TestScreens.drawnOnTop(main, TestScreens.findText(strip, "推荐")));
        assertTrue(TestScreens.drawnOnTop(main, shownList(main).getChildAt(0)));
        // the header ends at or above the pager's top, so a tap at the strip's 视频 opens 视频, not a top tab
        View header = main.findViewById(R.id.ox);
        int[] headerAt = new int[2];
        int[] pagerAt = new int[2];
        header.getLocationOnScreen(headerAt);
        ((View) header.getParent()).findViewById(R.id.ir).getLocationOnScreen(pagerAt);
        assertTrue(headerAt[1] + header.getHeight() <= pagerAt[1]);
        // The tap is followed by 500 ms of frames so the pager can settle before its current item
        // is read.
        TestScreens.tap(main, TestScreens.findText(strip, "视频"));
        ServedApplication.frames(500);
        // The R.id.ir pager under the strip's parent is the one the strip drives; the title of its
        // current page names the tab now shown.
        ViewPager subPager = ((View) strip.getParent()).findViewById(R.id.ir);
        assertEquals("视频", subPager.getAdapter().getPageTitle(subPager.getCurrentItem()));
    }

    @Test
    public void refreshAndLoadMoreContinueFromTheEdgeCards() {
        // One answer function serves every feed request: a min_behot_time parameter marks a
        // refresh, a max_behot_time parameter marks a load-more, and a request with neither gets
        // the first page.
        ServedApplication.server.answer(FEED, sent -> TestServer.queryParameter(sent, "min_behot_time") != null
                ? page(card("2000", "刷新的文章", 1700000100, 0))
                : TestServer.queryParameter(sent, "max_behot_time") != null ? page(card("2000", "下一页文章", 1700000001, 0))
                : FIRST_PAGE);
        Activity main = ServedApplication.start();
        RecyclerView list = shownList(main);
        // The first page is short, so the list asks for the next page as soon as it shows it.
        assertEquals("1700000047", feedParameter("max_behot_time"));
        // The load-more page is appended after the four first-page cards, so its card sits at
        // index 4.
        assertEquals("下一页文章", titles(list).get(4));

        // The gesture is sent to the list's parent, and 3000 ms of frames then let the refresh
        // request be sent and its answer bound.
        pullDown((View) list.getParent());
        ServedApplication.frames(3000);

        // The refresh asks for cards newer than the top card, 1700000050, and its one card is
        // placed above the former first card.
        assertEquals("1700000050", feedParameter("min_behot_time"));
        assertEquals(List.of("刷新的文章", "第一篇文章"), titles(list).subList(0, 2));
        assertTrue(TestScreens.drawn(main, "刷新的文章"));
    }

    @Test
    public void secondStartWithoutServerShowsTheCachedFeedInOrder() {
        ServedApplication.server.answer(FEED, FIRST_PAGE);
        Activity first = ServedApplication.start();
        List<String> shown = titles(shownList(first));
        // Closing the first activity and then removing the answer leaves the second start only the
        // cards kept from the first run.
        ServedApplication.close(first);

        ServedApplication.server.remove(FEED);
        Activity second = ServedApplication.start();

        assertEquals(List.of("第一篇文章", "广告卡片", "第三篇文章", "第四篇文章"), shown);
        // Compares against the first run's titles, so the kept cards must come back in the same
        // order, the ad included.
        assertEquals(shown, titles(shownList(second)));
    }

    // Walks every request sent to FEED in order and keeps the value from the last one that carried
    // the parameter, so a later request overrides an earlier one; returns null when no request
    // carried it.
    private static String feedParameter(String name) {
        String value = null;
        for (String sent : ServedApplication.server.sentTo(FEED)) {
            if (TestServer.queryParameter(sent, name) != null) {
                value = TestServer.queryParameter(sent, name);
            }
        }
        return value;
    }

    private static String page(String... cards) {
        // has_more is always true, so every page built here tells the list more may follow.
        return "{\"message\":\"success\",\"has_more\":true,\"data\":[" + String.join(",", cards) + "]}";
    }

    // hotTime serves as unique_id, group_id and behot_time at once, so two cards given the same
    // time share one identity. Image urls are hotTime followed by the index; for example, hotTime
    // 1700000049 with one image gives a single url ending in 17000000490.jpg.
    private static String card(String type, String title, long hotTime, int images) {
        StringBuilder imageList = new StringBuilder();
        for (int i = 0; i < images; i++) {
            imageList.append(i > 0 ? "," : "").append("{\"url\":\"http://img.example/").append(hotTime).append(i)
                    .append(".jpg\",\"width\":640,\"height\":360}");
        }
        return "{\"type\":\"" + type + "\",\"unique_id\":\"" + hotTime + "\",\"info\":{\"group_id\":\"" + hotTime
                + "\",\"title\":\"" + title + "\",\"source\":\"来源" + title + "\",\"comment_count\":\"10\","
                + "\"read_count\":\"100\",\"behot_time\":\"" + hotTime + "\",\"image_list\":[" + imageList + "]}}";
    }

    /** A finger drawn 200 px down the list, past the refresh header's height, so the header calls for a refresh. */
    private static void pullDown(View swipeLayout) {
        // All events share the down time t. The moves step y through 80, 110, 140, 170, 200 and
        // 230, and the loop stops before 260. The up event lands at 250, 200 px below the down
        // point at 50.
        long t = SystemClock.uptimeMillis();
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 80; y <= 250; y += 30) {
            swipeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 250, 0));
    }

    // Only FeedPgcBaseModel and FeedAdModel rows add a title and every other row is skipped, so
    // indexes in the result count titled rows, not adapter positions.
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            SimpleModel model = adapter.getItem(i).getModel();
            if (model instanceof FeedPgcBaseModel) {
                titles.add(((FeedPgcBaseModel) model).title);
            } else if (model instanceof FeedAdModel) {
                titles.add(((FeedAdModel) model).mTitleX);
            }
        }
        return titles;
    }

    /** The feed list on screen: the first shown list with rows. */
    private static RecyclerView shownList(Activity activity) {
        RecyclerView list = findList(activity.getWindow().getDecorView());
        // Asserting here makes a missing list fail with its message rather than with a null
        // dereference later.
        assertNotNull("no feed list on screen", list);
        return list;
    }

    private static RecyclerView findList(View view) {
        // A view that is not shown hides its whole subtree, so the search stops there and skips
        // lists on pages that are not on screen.
        if (!view.isShown()) {
            return null;
        }
        // A RecyclerView with no adapter or no items is passed over, so an unfilled list is not
        // taken for the feed; children are searched depth-first, and the first match wins.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
