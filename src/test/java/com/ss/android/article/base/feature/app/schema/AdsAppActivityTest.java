/*
 * Checks that the link-routing activity turns an sslocal detail link into a start of
 * NewDetailActivity, with the link's groupid and item_id query values carried as long extras.
 * Robolectric records the started intent instead of launching it.
 */
package com.ss.android.article.base.feature.app.schema;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class AdsAppActivityTest {

    @After
    public void endProcess() {
        // Shuts the image pipeline down after each test so the next one begins without it.
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A detail link opens the article screen through the detail intent factory that the start registers. */
    @Test
    public void detailLinkOpensTheArticleScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sslocal://detail?groupid=6500&item_id=6501"));
        AdsAppActivity activity = Robolectric.buildActivity(AdsAppActivity.class, link).setup().get();

        // The router starts the detail screen while it is being set up, so the started intent is
        // already queued here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(6500L, started.getLongExtra("group_id", 0));
        assertEquals(6501L, started.getLongExtra("item_id", 0));
    }
}
