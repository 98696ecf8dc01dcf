/*
 * Checks that two category tip requests made back to back are both fetched and stored. The first
 * call with true starts a request, and the second is made while the first runs. After the served
 * application runs, each category should have one refresh_tip request and the stored tip "3".
 */
package com.ss.android.article.base.app;

import static org.junit.Assert.assertEquals;

import com.ss.android.ServedApplication;
import com.ss.android.TestAutoPriceApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The categories' count tips, asked for one request at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApplication.class)
public class AppDataCategoryTipTest {

    @After
    public void endProcess() {
        ServedApplication.end();
        TestAutoPriceApplication.endImagePipeline();
    }

    @Test
    public void tipsQueuedWhileOneRunsAreFetchedAfterIt() {
        ServedApplication.server.answer("/2/article/v46/refresh_tip/", "{\"message\":\"success\",\"data\":{\"count\":3}}");
        AppData appData = AppData.getInstance();
        appData.setCategoryTopTime("motor_car", 1000L);
        appData.setCategoryTopTime("motor_car_video", 1000L);
        appData.getCategoryTip("motor_car", true);
        // Asked while motor_car's request is still running, so this one has to wait its turn
        // rather than be dropped.
        appData.getCategoryTip("motor_car_video", true);
        ServedApplication.run(3000);

        // Two requests, one per category, with none lost or repeated.
        assertEquals(2, ServedApplication.server.sentTo("/2/article/v46/refresh_tip/").size());
        // Calls with false read the stored tip, which is the answered count 3 as a string.
        assertEquals("3", appData.getCategoryTip("motor_car", false));
        assertEquals("3", appData.getCategoryTip("motor_car_video", false));
    }
}
