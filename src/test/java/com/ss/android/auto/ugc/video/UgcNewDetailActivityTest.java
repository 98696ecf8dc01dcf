package com.ss.android.auto.ugc.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        new TestServer().answer("/motor/ugc_activity/v1/graphic_info/", "{\"message\":\"success\",\"group_id\":\"7100\","
                + "\"motor_title\":\"A drive to the coast\",\"digg_count\":\"12\",\"comment_count\":\"3\","
                + "\"image_urls\":[{\"url\":\"http://p.example/1.jpg\",\"width\":600,\"height\":400}]}").install();
        Activity detail = TestScreens.openLink("sslocal://thread_detail?tid=7100");
        TestScreens.settle(() -> TestScreens.shows(detail, "A drive to the coast"));
        assertTrue(TestScreens.drawn(detail, "A drive to the coast"));
        View pictures = detail.findViewById(R.id.a8q);
        assertTrue(TestScreens.drawn(pictures));
        assertEquals(pictures.getBottom(), detail.findViewById(R.id.lc).getTop());

        View bar = detail.findViewById(R.id.a90);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        assertEquals(Math.round(44 * detail.getResources().getDisplayMetrics().density), bar.getHeight());
        assertEquals(detail.getWindow().getDecorView().getHeight(), at[1] + bar.getHeight());
        assertTrue(TestScreens.drawn(detail, "12"));
        assertTrue(TestScreens.drawn(detail, "下一条"));
    }
}
