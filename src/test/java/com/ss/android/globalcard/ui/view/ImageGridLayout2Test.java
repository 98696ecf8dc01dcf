/*
 * Gives ImageGridLayout2 a single 100 by 50 image while its width is match_parent and its height
 * wrap_content. After setImageModelData, the first child must be 100 by 50 and the grid's own
 * layout params height must be 50. The test calls no measure or layout, so setImageModelData alone
 * has to size both the child and the params. endImagePipeline runs after each test.
 */
package com.ss.android.globalcard.ui.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.globalcard.bean.ThreadCellImageBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class ImageGridLayout2Test {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A lone image smaller than the single-image limit is laid out at its own size. */
    @Test
    public void aSingleSmallImageKeepsItsSize() {
        ImageGridLayout2 grid = new ImageGridLayout2(RuntimeEnvironment.getApplication());
        // Layout params are set before the data, because the grid's height is written back into
        // them.
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ThreadCellImageBean bean = new ThreadCellImageBean("http://i.example/1.png", 0);
        bean.width = 100;
        bean.height = 50;

        grid.setImageModelData(Collections.singletonList(bean));

        View image = grid.getChildAt(0);
        assertEquals(100, image.getWidth());
        assertEquals(50, image.getHeight());
        // With one image, the grid's height becomes that image's height, 50.
        assertEquals(50, grid.getLayoutParams().height);
    }
}
