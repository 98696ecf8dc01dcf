/*
 * Starts the whole program against answered category and feed endpoints, waits until one
 * driver's-circle post is drawn, then checks its layout by comparing the on-screen tops of its
 * texts. The @After step tears down the served process and the image pipeline, so each test starts
 * from a fresh process.
 */
package com.ss.android.article.base.feature.feed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ss.android.ServedApplication;
import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.auto.activity.SplashActivityStartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The drivers' circle feed (a motor_car_cmg category) from the program's start, with its servers answered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApplication.class,
        shadows = {SplashActivityStartTest.RealTabHost.class, SplashActivityStartTest.RealTabSpec.class})
public class FeedDriversFragmentTest {

    @After
    public void endProcess() {
        // Both teardown calls run after every test, including one that failed part-way, so no
        // process or image pipeline is carried into the next test.
        ServedApplication.end();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A post's author and text are drawn on rows of their own; the author's 关注 is drawn on the author's row. */
    @Test
    public void postRowDrawsAuthorAboveText() {
        // Only motor_car_cmg is answered as a category, and the feed answers a single post of type
        // 2310 whose user_info names Zhang and whose content is the text checked below.
        ServedApplication.server.answer("/motor/category/get_availables_v4/", "{\"message\":\"success\",\"data\":{\"data\":["
                        + "{\"category\":\"motor_car_cmg\",\"name\":\"车友圈\",\"type\":4}]}}")
                .answer("/motor/stream/api/news/feed/", "{\"message\":\"success\",\"has_more\":false,\"data\":[{\"type\":\"2310\","
                        + "\"unique_id\":\"9100\",\"info\":{\"thread_id\":\"9100\",\"content\":\"Road trip to the coast\","
                        + "\"user_info\":{\"name\":\"Zhang\",\"user_id\":\"5\"}}}]}");
        Activity main = ServedApplication.start();
        // Polls until both texts are drawn instead of running a fixed number of frames.
        TestScreens.idleUntil(() -> TestScreens.drawn(main, "Zhang") && TestScreens.drawn(main, "Road trip to the coast"));

        assertTrue(TestScreens.drawn(main, "Zhang"));
        assertTrue(TestScreens.drawn(main, "Road trip to the coast"));
        // Different tops mean the author and the text sit on separate rows, while the equal tops
        // checked below mean 关注 shares the author's row.
        assertNotEquals(TestScreens.top(main, "Zhang"), TestScreens.top(main, "Road trip to the coast"));
        assertTrue(TestScreens.drawn(main, "关注"));
        assertEquals(TestScreens.top(main, "Zhang"), TestScreens.top(main, "关注"));
    }
}
