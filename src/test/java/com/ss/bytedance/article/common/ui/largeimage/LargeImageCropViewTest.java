/*
 * Checks that loading a large image into LargeImageCropView switches it to CENTER_CROP. It runs
 * under the StartApplication test app, and the image pipeline is ended after each test.
 */
package com.ss.bytedance.article.common.ui.largeimage;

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
public class LargeImageCropViewTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    @Test
    public void aLargeImageIsShownCenterCropped() {
        LargeImageCropView view = new LargeImageCropView(RuntimeEnvironment.getApplication());
        // FIT_CENTER is set first, so the CENTER_CROP checked below must come from loadLargeImage
        // and not from the view's default.
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.loadLargeImage("http://img.example/large.jpg");
        assertEquals(ImageView.ScaleType.CENTER_CROP, view.getScaleType());
    }
}
