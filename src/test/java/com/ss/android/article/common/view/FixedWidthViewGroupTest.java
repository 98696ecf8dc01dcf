/*
 * Lays out a FixedWidthViewGroup limited to one line and checks that children past that line get
 * exactly one "..." view, even when the group is laid out a second time.
 */
package com.ss.android.article.common.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class FixedWidthViewGroupTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** Children past the line limit get one "..." view, however often the group is laid out again. */
    @Test
    public void relayoutKeepsOneMoreView() {
        Context context = RuntimeEnvironment.getApplication();
        FixedWidthViewGroup group = new FixedWidthViewGroup(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.maxLineNum, "1").build());
        for (int i = 0; i < 3; i++) {
            View tag = new View(context);
            // Each child is at least 120 px wide in a 200 px group, so only one child fits on the
            // line and the other two overflow.
            tag.setMinimumWidth(120);
            tag.setMinimumHeight(20);
            group.addView(tag);
        }

        // The second pass repeats the layout; a group that added the "..." view on every pass
        // would end with 5 children.
        for (int pass = 0; pass < 2; pass++) {
            group.requestLayout();
            group.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            group.layout(0, 0, 200, group.getMeasuredHeight());
        }

        // 3 added children plus one "..." view give 4.
        assertEquals(4, group.getChildCount());
    }
}
