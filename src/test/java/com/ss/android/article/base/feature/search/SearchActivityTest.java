package com.ss.android.article.base.feature.search;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class SearchActivityTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A typed keyword and the search button open the results page for that keyword. */
    @Test
    public void typedKeywordOpensTheResultsPage() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.py)).setText("Audi");
        activity.findViewById(R.id.pw).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment results = activity.getSupportFragmentManager().findFragmentByTag("search_webview");
        assertNotNull(results);
        assertTrue(results.getArguments().getString("bundle_url").contains("Audi"));
    }

    /** Leaving the results page, before the page has reported its event helper, closes the screen. */
    @Test
    public void leavingTheResultsPageClosesTheScreen() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        ((TextView) activity.findViewById(R.id.py)).setText("Audi");
        activity.findViewById(R.id.pw).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.onBackPressed();
        controller.pause().stop().destroy();

        assertTrue(activity.isFinishing());
    }
}
