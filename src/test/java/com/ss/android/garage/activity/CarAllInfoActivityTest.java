/*
 * Opens the car configuration page through its sslocal link under the test application and checks
 * its tabs, its back control and that the back finishes the page.
 */
package com.ss.android.garage.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class CarAllInfoActivityTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** 参数配置 from its link draws its tabs under a back that reads 返回, and a tap on it finishes the page. */
    @Test
    public void configPageBackReadsBackAndFinishes() {
        // The link carries series id 96 and the names; no fake server is installed here.
        Activity page = TestScreens.openLink("sslocal://car_hybird_config?series_id=96&series_name=A4L&brand_name=Audi");
        TestScreens.settle();
        assertTrue(TestScreens.drawn(page, "车辆概述") && TestScreens.drawn(page, "完整参数"));
        View back = TestScreens.findText(page.getWindow().getDecorView(), "返回");
        assertTrue(TestScreens.drawn(back));
        // isFinishing shows the back's own listener closed the page.
        back.performClick();
        assertTrue(page.isFinishing());
    }
}
