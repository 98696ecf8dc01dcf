/*
 * Checks the retry path of the picture page in CarModelDetailActivity. The TestServer fails the
 * first picture-config request and holds the second one on a latch. The test waits for the error
 * view, taps it, and checks that the loading view is visible and the error view hidden while the
 * answer is held. It then releases the latch and waits for the Front tab.
 */
package com.ss.android.garage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.autoprice.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class CarModelDetailActivityTest {

    private static final String PICTURES = "/motor/car_page/v3/get_picture_config/";

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A tap on the error view shows the loading state while the pictures are asked for once more, then their tab. */
    @Test
    public void retryShowsLoadingAndAsksOnce() {
        // The latch holds the second answer back, so the loading state can be seen before the
        // pictures arrive.
        CountDownLatch answer = new CountDownLatch(1);
        AtomicInteger asked = new AtomicInteger();
        TestServer server = new TestServer().answer(PICTURES, sent -> {
            // getAndIncrement gives the error body only to the first request, the page's own load.
            if (asked.getAndIncrement() == 0) {
                return "{\"message\":\"error\"}";
            }
            try {
                // The wait is capped at 10 seconds, so an answer still comes back if nothing
                // counts down.
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, which catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
            return "{\"message\":\"success\",\"data\":[{\"anchor_key\":\"front\",\"anchor_text\":\"Front\","
                    + "\"car_list\":[{\"car_text\":\"2018 40 TFSI\",\"pic_info\":{\"pics\":[\"http://p.example/1.jpg\"]}}]}]}";
        }).install();
        CarModelDetailActivity activity = Robolectric.buildActivity(CarModelDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarModelDetailActivity.class)
                        .putExtra("car_series_id", "4470").putExtra("car_series_name", "A4L")).setup().get();
        View retry = activity.findViewById(R.id.kd);
        TestScreens.settle(() -> TestScreens.drawn(retry));

        TestScreens.tap(activity, retry);
        TestScreens.step();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.kf).getVisibility());
        assertFalse(retry.isShown());
        answer.countDown();
        TestScreens.settle(() -> TestScreens.drawn(activity, "Front"));

        assertTrue(TestScreens.drawn(activity, "Front"));
        // Two requests in all: the failed first load and the single retry.
        assertEquals(2, server.sentTo(PICTURES).size());
    }
}
