/*
 * Robolectric tests of ImageGridLayout2.setImageModelData. Each grid gets match-parent width and
 * wrap-content height params and is given one or two ThreadCellImageBeans. The tests then read the
 * children's sizes and positions, and the height written into the grid's own layout params. The
 * tests make no measure or layout call of their own before reading those sizes.
 */
package com.ss.android.globalcard.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.util.Arrays;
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
        // Params are set before the data; the grid's resulting height is read back through them at
        // the end.
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ThreadCellImageBean bean = new ThreadCellImageBean("http://i.example/1.png", 0);
        // 100 by 50 is below the single-image limit, so the image is expected at exactly that size
        // and the grid's height at the image's 50.
        bean.width = 100;
        bean.height = 50;

        grid.setImageModelData(Collections.singletonList(bean));

        View image = grid.getChildAt(0);
        assertEquals(100, image.getWidth());
        assertEquals(50, image.getHeight());
        assertEquals(50, grid.getLayoutParams().height);
    }

    /** Two images share a row of square cells that can be seen. */
    @Test
    public void twoImagesGetVisibleSquareCells() {
        ImageGridLayout2 grid = new ImageGridLayout2(RuntimeEnvironment.getApplication());
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Neither of these two beans has a width or height set.
        grid.setImageModelData(Arrays.asList(new ThreadCellImageBean("http://i.example/1.png", 0),
                new ThreadCellImageBean("http://i.example/2.png", 0)));

        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);
        // The message includes the width, so a failure shows the actual value.
        assertTrue("cell width " + first.getWidth(), first.getWidth() > 0);
        assertEquals(first.getWidth(), first.getHeight());
        // The second cell starts where the first ends, with no gap between them.
        assertEquals(first.getRight(), second.getLeft());
        // The grid's height param equals one cell's height, a single row.
        assertEquals(first.getHeight(), grid.getLayoutParams().height);
    }
}
