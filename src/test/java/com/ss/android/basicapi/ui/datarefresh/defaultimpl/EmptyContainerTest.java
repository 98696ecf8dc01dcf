/*
 * Checks how an EmptyContainer built in code divides its height between its image and text views.
 * The test sets a text, then measures and lays the container out at exactly 500 by 1100 pixels and
 * reads the child sizes back.
 */
package com.ss.android.basicapi.ui.datarefresh.defaultimpl;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ss.android.TestAutoPriceApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class EmptyContainerTest {

    /** A container made in code stacks space, icon and text 3:2:6 down its height. */
    @Test
    public void iconAndTextShareTheHeight() {
        EmptyContainer container = new EmptyContainer(RuntimeEnvironment.getApplication());
        container.setText("Nothing here", 0);
        container.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1100, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 500, 1100);

        // 1100 split into 3 + 2 + 6 = 11 shares gives 100 per share: 300 of space, 200 for the
        // icon and 600 for the text.
        assertEquals(200, container.mImageView.getHeight());
        assertEquals(600, container.mTextView.getHeight());
        assertEquals(500, container.mTextView.getWidth());
    }
}
