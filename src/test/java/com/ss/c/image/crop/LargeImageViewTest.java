/*
 * Checks that setting a large image URL on LargeImageView switches it to CENTER_CROP. It runs
 * under the StartApplication test app, and the image pipeline is ended after each test.
 */
package com.ss.c.image.crop;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import com.ss.android.TestAutoPriceApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class LargeImageViewTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    @Test
    public void aLargeImageIsShownCenterCropped() {
        LargeImageView view = new LargeImageView(RuntimeEnvironment.getApplication());
        // FIT_CENTER is set first, so the CENTER_CROP checked below must come from
        // setLargeImageUrl and not from the view's default.
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setLargeImageUrl("http://img.example/large.jpg");
        assertEquals(ImageView.ScaleType.CENTER_CROP, view.getScaleType());
    }
}
