/*
 * Checks that GarageFragment, the brand page, does not duplicate rows when its brand list is
 * requested a second time. It is hosted in a bare FragmentActivity after initDelayed runs as the
 * app start would. The server answers a letter row "A" and the brand Audi. The adapter's item
 * count after the first load is kept and compared with the count after requestData.
 */
package com.ss.android.garage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.ss.android.AutoPriceApplication;
import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The brand page of the car tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class GarageFragmentTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** Loading the brands again, as a reload does, shows each letter and brand once. */
    @Test
    public void aReloadShowsEachBrandOnce() {
        new TestServer().answer("/motor/brand/v4/brand/", "{\"status\":\"0\",\"data\":["
                + "{\"type\":\"1000\",\"info\":{\"pinyin\":\"A\"}},"
                + "{\"type\":\"1001\",\"info\":{\"brand_name\":\"Audi\",\"brand_id\":\"2\"}}]}").install();
        ((AutoPriceApplication) RuntimeEnvironment.getApplication()).initDelayed();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GarageFragment fragment = new GarageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestScreens.settle(() -> TestScreens.drawn(activity, "Audi"));
        int shown = fragment.mSimpleAdapter.getItemCount();
        // At least the letter row and the brand row. Using >= leaves room for other rows the
        // fragment adds.
        assertTrue(shown >= 2);

        // Gets the same answer again. A reload that appended instead of replacing would double the
        // count.
        fragment.requestData();
        TestScreens.settle();

        assertEquals(shown, fragment.mSimpleAdapter.getItemCount());
    }
}
