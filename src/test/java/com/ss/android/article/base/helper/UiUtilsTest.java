/*
 * Checks that UiUtils.fillImageLayout puts one child view per image into the layout and passes it
 * to the image loader, which tags that view with the image's key.
 */
package com.ss.android.article.base.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.ss.android.TestAutoPriceApplication;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class UiUtilsTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** Each filled image view is handed to the loader, which tags it with the image's key. */
    @Test
    public void fillImageLayoutHandsEachImageToTheLoader() {
        Context context = RuntimeEnvironment.getApplication();
        // The loader is paused before the fill and stopped after it; the assertion reads only the
        // tag set on the child view, so no image has to arrive.
        ImageLoader loader = new ImageLoader(context, new TaskInfo(), 1, 4, new BaseImageManager(context), 100, 100);
        loader.pause();
        PriorityLinearLayout layout = new PriorityLinearLayout(context);
        ImageInfo badge = new ImageInfo("http://example.com/badge.png", null, 40, 20);

        UiUtils.fillImageLayout(context, loader, Collections.singletonList(badge), 20, layout, null, 0);
        loader.stop();

        // Child 0 is the single view made for the single image in the list.
        assertEquals(badge.mKey, layout.getChildAt(0).getTag());
    }
}
