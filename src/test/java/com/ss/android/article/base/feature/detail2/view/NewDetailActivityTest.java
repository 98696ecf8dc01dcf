package com.ss.android.article.base.feature.detail2.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.article.base.feature.detail2.DetailIntentFactory;
import com.ss.android.article.base.feature.detail2.article.NewArticleDetailFragment;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class NewDetailActivityTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The article screen lays out and shows the article page for the group it was given. */
    @Test
    public void articleScreenShowsTheArticlePage() {
        Intent intent = new DetailIntentFactory().createDetailIntent(RuntimeEnvironment.getApplication(), null);
        intent.putExtra("view_single_id", true);
        intent.putExtra("group_id", 6500L);
        intent.putExtra("item_id", 6501L);
        ActivityController<NewDetailActivity> controller = Robolectric.buildActivity(NewDetailActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        NewDetailActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container);
        assertTrue(page instanceof NewArticleDetailFragment);
        assertNotNull(page.getView());
        controller.pause().stop().destroy();
    }
}
