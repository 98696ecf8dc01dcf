/*
 * Builds a CategoryTabStrip the way layout inflation does and sets its selected position. It saves
 * the instance state and restores it into a second inflated strip, expecting the position to
 * survive.
 */
package com.ss.android.article.base.feature.category.activity;

import static org.junit.Assert.assertEquals;

import android.os.Parcelable;
import android.view.LayoutInflater;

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
public class CategoryTabStripTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    private static CategoryTabStrip inflate() throws Exception {
        // createView with a null prefix takes the full class name and calls the (Context,
        // AttributeSet) constructor, here with an empty attribute set.
        return (CategoryTabStrip) LayoutInflater.from(RuntimeEnvironment.getApplication()).createView(
                CategoryTabStrip.class.getName(), null, Robolectric.buildAttributeSet().build());
    }

    /** A strip made from a layout keeps its selected tab when its state is saved and restored. */
    @Test
    public void inflatedStripRestoresTheSelectedTab() throws Exception {
        CategoryTabStrip strip = inflate();
        strip.currentPosition = 2;
        Parcelable state = strip.onSaveInstanceState();

        // A separate strip, so position 2 can only come from the saved state.
        CategoryTabStrip restored = inflate();
        restored.onRestoreInstanceState(state);

        assertEquals(2, restored.currentPosition);
    }
}
