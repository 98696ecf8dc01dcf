/*
 * Robolectric test of GarageContainerFragment. The fragment is hosted in a bare FragmentActivity,
 * a tap is made on one of its views, and the intent the host activity starts is checked against
 * the city list page in UploadBrowserActivity, with the bar hidden, in the same way as the owner
 * price screen's test.
 */
package com.ss.android.garage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The car tab with its city and its sub tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class GarageContainerFragmentTest {

    /**
     * Uninstalls the server and ends the image pipeline after each test, so neither carries into
     * the next one.
     */
    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A tap on the city opens the city list page in the app's browser, its bar hidden. */
    @Test
    public void theCityOpensTheCityList() {
        new TestServer().install();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment to the activity's content view at once, so its views can be
        // found by id through the activity on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GarageContainerFragment()).commitNow();
        TestScreens.settle();

        TestScreens.tap(activity, activity.findViewById(R.id.jy));
        TestScreens.step();

        // The intent is read from the host activity's record, which is where a fragment's started
        // activities are recorded under Robolectric.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ss.android.auto.activity.UploadBrowserActivity", opened.getComponent().getClassName());
        assertEquals("/motor/ugc/cityList.html", Uri.parse(opened.getDataString()).getPath());
        assertTrue(opened.getBooleanExtra("key_hide_bar", false));
    }
}
