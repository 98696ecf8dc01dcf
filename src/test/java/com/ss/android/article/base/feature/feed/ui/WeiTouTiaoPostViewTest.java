/*
 * Builds a WeiTouTiaoPostView from the application context, sets its text, and checks that the
 * view is visible and returns that same text.
 */
package com.ss.android.article.base.feature.feed.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ss.android.TestAutoPriceApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class WeiTouTiaoPostViewTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The post view is built with the screen's context and shows the post text it is given. */
    @Test
    public void builtWithAContextShowsItsText() {
        // Only a context is passed, with no attribute set, so this covers building the view in
        // code.
        WeiTouTiaoPostView view = new WeiTouTiaoPostView(RuntimeEnvironment.getApplication());
        view.setText("A post about the new car");
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("A post about the new car", view.getText().toString());
    }
}
