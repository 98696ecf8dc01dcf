/*
 * Robolectric test that inflates a SearchTagView by class name with an empty attribute set, sets
 * its max width to 300, measures it with an exact width of 500 and an unspecified height, and
 * expects a measured width of 300.
 */
package com.ss.android.globalcard.ui.view;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import com.ss.android.TestAutoPriceApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class BoundedLinearLayoutTest {

    /**
     * Ends the image pipeline after the test.
     */
    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A search tag, a bounded layout, is made from a layout and measures no wider than its max width. */
    @Test
    public void searchTagIsInflatedAndCappedAtItsMaxWidth() throws Exception {
        // Built through createView so that the constructor taking an attribute set runs, as during
        // inflation.
        SearchTagView tag = (SearchTagView) LayoutInflater.from(RuntimeEnvironment.getApplication()).createView(
                SearchTagView.class.getName(), null, Robolectric.buildAttributeSet().build());
        tag.setMaxWidth(300);
        // The exact 500 offered is wider than the max of 300, so a measured width of 300 shows the
        // cap wins even over an exact spec; an offer under 300 would not test the cap.
        tag.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals(300, tag.getMeasuredWidth());
    }
}
