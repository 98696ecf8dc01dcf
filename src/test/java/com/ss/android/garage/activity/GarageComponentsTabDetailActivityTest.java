/*
 * Checks the retry path of the highlight page in GarageComponentsTabDetailActivity. The TestServer
 * gives the first highlight-config request an error body and makes the second wait on a latch. The
 * test waits for the error view, taps it, and expects the loading view shown and the error view
 * gone while the answer waits. It then releases the answer and waits for the Lamp item.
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
public class GarageComponentsTabDetailActivityTest {

    private static final String HIGHLIGHTS = "/motor/car_page/v4/car_highlight_config/";

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A tap on the error view shows the loading state while the highlights are asked for once more, then their tab. */
    @Test
    public void retryShowsLoadingAndAsksOnce() {
        // Until countDown, the second answer stays held, which keeps the page loading for the
        // checks after the tap.
        CountDownLatch answer = new CountDownLatch(1);
        AtomicInteger asked = new AtomicInteger();
        TestServer server = new TestServer().answer(HIGHLIGHTS, sent -> {
            // Only the first request gets the error body, and every later one takes the success
            // path below.
            if (asked.getAndIncrement() == 0) {
                return "{\"message\":\"error\"}";
            }
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again, since catching the exception cleared it.
                Thread.currentThread().interrupt();
            }
            // data is itself a string of JSON that holds one type 1065 item with a Lamp entry and
            // one picture.
            return "{\"message\":\"success\",\"data\":\"{\\\"list\\\":[{\\\"type\\\":\\\"1065\\\",\\\"info\\\":{\\\"data_list\\\":"
                    + "[{\\\"config_text\\\":\\\"Lamp\\\",\\\"pic_list\\\":[{\\\"pic_url\\\":\\\"http://p.example/1.jpg\\\"}]}]}}]}\"}";
        }).install();
        GarageComponentsTabDetailActivity activity = Robolectric.buildActivity(GarageComponentsTabDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GarageComponentsTabDetailActivity.class)
                        .putExtra("series_id", "4470").putExtra("series_name", "A4L").putExtra("car_id", "32950")).setup().get();
        View retry = activity.findViewById(R.id.kd);
        TestScreens.settle(() -> TestScreens.drawn(retry));

        TestScreens.tap(activity, retry);
        TestScreens.step();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.kf).getVisibility());
        assertFalse(retry.isShown());
        answer.countDown();
        TestScreens.settle(() -> TestScreens.drawn(activity, "Lamp"));

        assertTrue(TestScreens.drawn(activity, "Lamp"));
        // A count of two shows that the tap sent exactly one more request.
        assertEquals(2, server.sentTo(HIGHLIGHTS).size());
    }
}
