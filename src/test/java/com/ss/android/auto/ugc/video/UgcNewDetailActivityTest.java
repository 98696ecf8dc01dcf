/*
 * Opens a post's detail page by its sslocal link against canned TestServer answers and checks what
 * is drawn and where. It covers the post with its picture above the comment panel and the tool bar
 * at the window's foot, a tap on a comment's text, a finger drag that moves the panel, and a
 * comment picture being fetched and sized. TestScreens does the opening, the waits and the view
 * lookups. The last test runs under ServedApplication, whose server exists before start-up,
 * instead of a per-test TestServer.
 */
package com.ss.android.auto.ugc.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ss.android.ServedApplication;
import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.view.HeaderViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class UgcNewDetailActivityTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A post's link draws its picture and, below it, the post; its tool bar is one bar at the window's foot with the digg count and 下一条. */
    @Test
    public void postDetailDrawsThePostAboveItsToolBar() {
        // One picture of 600 x 400 with digg_count 12, which the tool bar must show.
        new TestServer().answer("/motor/ugc_activity/v1/graphic_info/", "{\"message\":\"success\",\"group_id\":\"7100\","
                + "\"motor_title\":\"A drive to the coast\",\"digg_count\":\"12\",\"comment_count\":\"3\","
                + "\"image_urls\":[{\"url\":\"http://p.example/1.jpg\",\"width\":600,\"height\":400}]}").install();
        Activity detail = TestScreens.openLink("sslocal://thread_detail?tid=7100");
        // settle waits until the title is shown before the layout is measured.
        TestScreens.settle(() -> TestScreens.shows(detail, "A drive to the coast"));
        assertTrue(TestScreens.drawn(detail, "A drive to the coast"));
        View pictures = detail.findViewById(R.id.a8q);
        assertTrue(TestScreens.drawn(pictures));
        // The comment panel starts exactly where the pictures end, with no gap or overlap.
        assertEquals(pictures.getBottom(), detail.findViewById(R.id.lc).getTop());

        View bar = detail.findViewById(R.id.a90);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // The bar is 44 dp high; at density 1.5 that is round(66.0) = 66 px.
        assertEquals(Math.round(44 * detail.getResources().getDisplayMetrics().density), bar.getHeight());
        // The bar's bottom in window coordinates meets the decor view's bottom edge.
        assertEquals(detail.getWindow().getDecorView().getHeight(), at[1] + bar.getHeight());
        assertTrue(TestScreens.drawn(detail, "12"));
        assertTrue(TestScreens.drawn(detail, "下一条"));
    }

    /** A tap on a comment's text under a post opens the comment's detail. */
    @Test
    public void commentTextOpensItsDetail() {
        // The comment list answer holds one comment, id 931 by user Li, which the test taps.
        new TestServer().answer("/motor/ugc_activity/v1/graphic_info/", "{\"message\":\"success\",\"group_id\":\"7100\","
                + "\"motor_title\":\"A drive to the coast\",\"comment_count\":\"1\"}")
                .answer("/motor/proxy/comment_list/article/v3/tab_comments/", "{\"message\":\"success\",\"total_number\":1,"
                + "\"has_more\":false,\"data\":[{\"cell_type\":1,\"comment\":{\"id\":\"931\",\"text\":\"Nice road\","
                + "\"user_name\":\"Li\",\"user_id\":\"5\",\"group_id\":7100}}]}").install();
        Activity detail = TestScreens.openLink("sslocal://thread_detail?tid=7100");
        TestScreens.settle(() -> TestScreens.shows(detail, "Li"));
        View row = TestScreens.findText(detail.getWindow().getDecorView(), "Li");
        // Climbs from the user's name up its parents until it reaches the row view that holds the
        // comment text, wc.
        while (row.findViewById(R.id.wc) == null) {
            row = (View) row.getParent();
        }
        View text = row.findViewById(R.id.wc);
        HeaderViewPager page = TestScreens.find(detail.getWindow().getDecorView(), HeaderViewPager.class);
        page.scrollBy(0, page.getHeight()); // the post slides up to the comments, as a user scrolls
        // One step lets the scroll's layout pass run before the text is checked as drawn.
        TestScreens.step();
        assertTrue(TestScreens.drawn(text));
        text.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The tap starts the comment detail with the comment's id taken from the answer.
        assertEquals("com.ss.android.comment.view.NewCommentDetailActivity", next.getComponent().getClassName());
        assertEquals("931", next.getStringExtra("comment_id"));
    }

    /** A finger drag up on the post of a thread without pictures brings its comments up: the panel settles at its top end. */
    @Test
    public void dragUpOnPostWithoutPicturesBringsCommentsUp() {
        new TestServer().answer("/motor/ugc_activity/v1/graphic_info/", "{\"message\":\"success\",\"group_id\":\"7100\","
                + "\"motor_title\":\"A drive to the coast\",\"comment_count\":\"1\"}")
                .answer("/motor/proxy/comment_list/article/v3/tab_comments/", "{\"message\":\"success\",\"total_number\":1,"
                + "\"has_more\":false,\"data\":[{\"cell_type\":1,\"comment\":{\"id\":\"931\",\"text\":\"Nice road\","
                + "\"user_name\":\"Li\",\"user_id\":\"5\",\"group_id\":7100}}]}").install();
        Activity detail = TestScreens.openLink("sslocal://thread_detail?tid=7100");
        TestScreens.settle(() -> TestScreens.shows(detail, "Li"));
        View panel = detail.findViewById(R.id.lc);
        int before = panel.getTop();
        // The drag starts halfway across the panel, at the top edge of the title's text.
        float x = panel.getWidth() / 2f, y = TestScreens.top(detail, "A drive to the coast");
        View window = detail.getWindow().getDecorView(); // a finger drag of 200 px up on the post's title
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 20 px each, 10 ms apart, carry the finger 200 px up by t + 100; it lifts at
        // t + 110.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 20 * i, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - 200, 0));
        // settle lets any fling or snap finish before the panel's top is read.
        TestScreens.settle();
        // The panel's whole range is the 56 dp info bar; it rests at its top end, where the tool bar's #af8 takes it.
        assertEquals(before - Math.round(56 * detail.getResources().getDisplayMetrics().density), panel.getTop());
    }

    /** A comment's picture under a post (its content_rich_span) is drawn at the size its row gives it, and its address is asked for. */
    @Test
    @Config(application = ServedApplication.class) // its server is in place before the image pipeline starts
    public void commentPictureIsDrawnAndFetched() {
        // The span is itself JSON carried inside a JSON string, so its quotes are escaped twice;
        // its one link points through key k at a 1200 x 800 image.
        String span = "{\\\"links\\\":[{\\\"image\\\":[{\\\"u\\\":\\\"k\\\"}]}],\\\"image_list\\\":{\\\"k\\\":"
                + "{\\\"url\\\":\\\"http://p.example/c931.jpg\\\",\\\"width\\\":1200,\\\"height\\\":800}}}";
        // The answers go on ServedApplication's server, which exists from start-up under this
        // test's config.
        ServedApplication.server.answer("/motor/ugc_activity/v1/graphic_info/", "{\"message\":\"success\",\"group_id\":\"7100\","
                + "\"motor_title\":\"A drive to the coast\",\"comment_count\":\"1\"}")
                .answer("/motor/proxy/comment_list/article/v3/tab_comments/", "{\"message\":\"success\",\"total_number\":1,"
                + "\"has_more\":false,\"data\":[{\"cell_type\":1,\"comment\":{\"id\":\"931\",\"text\":\"Nice road\","
                + "\"user_name\":\"Li\",\"user_id\":\"5\",\"group_id\":7100,\"content_rich_span\":\"" + span + "\"}}]}");
        Activity detail = TestScreens.openLink("sslocal://thread_detail?tid=7100");
        // The window manager's word that the window is shown, which Robolectric leaves out: pictures load only in a shown window.
        ReflectionHelpers.callInstanceMethod(detail.getWindow().getDecorView().getParent(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        TestScreens.settle(() -> TestScreens.shows(detail, "Li"));
        HeaderViewPager page = TestScreens.find(detail.getWindow().getDecorView(), HeaderViewPager.class);
        page.scrollBy(0, page.getHeight()); // the post slides up to the comments, as a user scrolls
        // Waits until the picture's path has been requested before checking size and fetch.
        TestScreens.idleUntil(() -> ServedApplication.server.sent("/c931.jpg"));

        View picture = detail.findViewById(R.id.aer);
        assertTrue(TestScreens.drawn(picture));
        float density = detail.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(150 * density), picture.getWidth()); // 1200 x 800 is shown 150 x 100 dp
        assertEquals(Math.round(100 * density), picture.getHeight());
        // The recorded requests form the failure message if no GET for the picture was sent.
        assertTrue(ServedApplication.server.requests.toString(), ServedApplication.server.sent("GET /c931.jpg"));
    }
}
