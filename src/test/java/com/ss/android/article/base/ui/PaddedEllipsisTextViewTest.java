/*
 * Measures PaddedEllipsisTextView at a fixed width of 200 px for texts of growing length and
 * checks that the height stops growing at two lines. Native graphics mode gives real text
 * measuring, so a height reflects the line count. Every view is made through
 * LayoutInflater.createView, the path a layout takes.
 */
package com.ss.android.article.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ss.android.TestAutoPriceApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaddedEllipsisTextViewTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A view made from a layout as the inflater makes it grows to two lines of text and stops there. */
    @Test
    public void inflatedViewStopsAtTwoLines() throws Exception {
        int oneLine = measuredHeight("word");
        int twoLines = measuredHeight("word word word word word word word word word word");
        // One word gives a nonzero height, and ten words wrap onto more lines than one word, so
        // the two heights differ.
        assertTrue(oneLine > 0 && twoLines > oneLine);
        // Twenty words would need more lines than ten; an equal height shows the view stopped at
        // two lines.
        assertEquals(twoLines, measuredHeight(
                "word word word word word word word word word word word word word word word word word word word word"));
    }

    private static int measuredHeight(String text) throws Exception {
        // createView with an empty attribute set takes the inflater's path, not the plain
        // constructor.
        TextView view = (TextView) LayoutInflater.from(RuntimeEnvironment.getApplication()).createView(
                PaddedEllipsisTextView.class.getName(), null, Robolectric.buildAttributeSet().build());
        view.setText(text);
        // The width is exactly 200 and the height unspecified, so the measured height is whatever
        // the text lines ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
