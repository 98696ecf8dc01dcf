/*
 * Robolectric test of AtlasAdManager's text ad load racing its page's end. A bare FragmentActivity
 * serves as the page, and a hand-built view tree gives the manager the ids it looks up. The load
 * is started and the activity destroyed, and only then is the main looper drained, so the ad
 * answer is handled after destroy. The asserts check that one request went out and that neither
 * the title text nor the container's tag was set.
 */
package com.ss.android.garage.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestServer;
import com.ss.android.autoprice.R;
import com.ss.android.view.VisibilityDetectableView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The picture page's text ad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class AtlasAdManagerTest {

    /**
     * Uninstalls the server and ends the image pipeline after the test.
     */
    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** An ad that answers after its page is closed is not bound to the closed page's views. */
    @Test
    public void anAdAnsweringAfterItsPageClosedIsNotBound() {
        TestServer server = new TestServer().answer("/motor/ad/api/v1/car_series/pic_lib/detail",
                "{\"status\":0,\"message\":\"success\",\"data\":{\"id\":7,\"text\":\"Test drive\"}}").install();
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = page.get();
        // The tree handed to the manager is a VisibilityDetectableView holding a LinearLayout with
        // id j1, which holds two TextViews with ids j2 and j3.
        VisibilityDetectableView container = new VisibilityDetectableView(activity);
        LinearLayout ad = new LinearLayout(activity);
        ad.setId(R.id.j1);
        TextView title = new TextView(activity);
        title.setId(R.id.j2);
        ad.addView(title);
        TextView label = new TextView(activity);
        label.setId(R.id.j3);
        ad.addView(label);
        container.addView(ad);
        // Before loadCarImageAd, the manager is given the container, the context, loading enabled,
        // and series id "96" with name "A4L".
        AtlasAdManager manager = new AtlasAdManager(container);
        manager.setContext(activity);
        manager.enableLoading();
        manager.setCarSeries("96", "A4L");

        manager.loadCarImageAd();
        // Pause, stop and destroy run before the looper idles, so anything the load posts to the
        // main thread is handled only after the page is gone.
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // sentTo lists the requests the server got on that path. Exactly one shows the load did go
        // out, so the empty title below is not just a request that was never made.
        assertEquals(1, server.sentTo("/motor/ad/api/v1/car_series/pic_lib/detail").size());
        // The title view starts empty, so an empty string means the answer's text "Test drive" was
        // never set on it.
        assertEquals("", title.getText().toString());
        assertNull(container.getTag());
    }
}
