/*
 * Checks how AnimationTextView chooses its text colour from its selected and enabled state.
 */
package com.ss.android.article.base.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ss.android.TestAutoPriceApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class AnimationTextViewTest {

    @After
    public void endImagePipeline() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A disabled view shows its selected colour. */
    @Test
    public void disabledViewShowsSelectedColour() {
        Context context = RuntimeEnvironment.getApplication();
        AnimationTextView view = new AnimationTextView(context);
        // These fields hold colour resource ids, not colours, so each assertion resolves the id
        // through the resources before comparing it with getCurrentTextColor.
        view.normalTextColor = android.R.color.black;
        view.selectedTextColor = android.R.color.white;
        view.setSelected(false);
        assertEquals(context.getResources().getColor(android.R.color.black), view.getCurrentTextColor());

        // The view is still unselected here, yet disabling it alone switches it to the selected
        // colour.
        view.setEnabled(false);
        assertEquals(context.getResources().getColor(android.R.color.white), view.getCurrentTextColor());
    }
}
