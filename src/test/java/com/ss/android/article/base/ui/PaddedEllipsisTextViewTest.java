package com.ss.android.article.base.ui;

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
public class PaddedEllipsisTextViewTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The view is made from a layout as the inflater makes it, and measures to the given width. */
    @Test
    public void viewIsInflatedAndMeasured() throws Exception {
        View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).createView(
                PaddedEllipsisTextView.class.getName(), null, Robolectric.buildAttributeSet().build());
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals(500, view.getMeasuredWidth());
    }
}
