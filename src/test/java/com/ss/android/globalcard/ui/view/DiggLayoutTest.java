/*
 * Robolectric test, run with native graphics so that text has real measured sizes. It builds two
 * DiggLayouts with the text "1024" and size 60, one sized after the text is set and one before.
 * Both must measure to the same width and height.
 */
package com.ss.android.globalcard.ui.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ss.android.TestAutoPriceApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiggLayoutTest {

    /**
     * Ends the image pipeline after the test.
     */
    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A count set before the text size is measured at the new size, as on a recycled row. */
    @Test
    public void textSizeSetAfterTheTextResizesIt() {
        // sizedLater gets its text first and its size second; sizedFirst uses the other order and
        // gives the expected size.
        DiggLayout sizedLater = new DiggLayout(RuntimeEnvironment.getApplication());
        sizedLater.setText("1024");
        sizedLater.setTextSize(60f);
        DiggLayout sizedFirst = new DiggLayout(RuntimeEnvironment.getApplication());
        sizedFirst.setTextSize(60f);
        sizedFirst.setText("1024");

        assertEquals(measuredWidth(sizedFirst), measuredWidth(sizedLater));
        // Each height read here comes from the measure done inside measuredWidth in the line
        // above, so that line must run first.
        assertEquals(sizedFirst.getMeasuredHeight(), sizedLater.getMeasuredHeight());
    }

    private static int measuredWidth(DiggLayout digg) {
        // Both specs are unspecified, so the view takes whatever size its content asks for, with
        // no bound from outside.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        digg.measure(unspecified, unspecified);
        return digg.getMeasuredWidth();
    }
}
