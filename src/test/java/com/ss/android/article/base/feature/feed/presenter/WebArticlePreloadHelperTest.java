/*
 * Queues a web article into a WebArticlePreloadHelper while it is paused and checks that the next
 * onResume makes that article the current one; the helper is then destroyed.
 */
package com.ss.android.article.base.feature.feed.presenter;

import static org.junit.Assert.assertSame;

import android.content.Context;

import com.ss.android.ServedApplication;
import com.ss.android.TestAutoPriceApplication;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.util.NetworkMonitor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The web articles' preload as the main screen pauses and resumes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApplication.class)
public class WebArticlePreloadHelperTest {

    @After
    public void endProcess() {
        ServedApplication.end();
        TestAutoPriceApplication.endImagePipeline();
    }

    @Test
    public void preloadStartsAgainWhenTheScreenResumes() {
        Context context = RuntimeEnvironment.getApplication();
        WebArticlePreloadHelper helper = new WebArticlePreloadHelper(context, new NetworkMonitor(context));
        // Resumed and then paused first, so the article below is queued while the helper is
        // paused.
        helper.onResume();
        helper.onPause();
        Article article = new Article(1L, 1L, 0);
        // The fields the test fills so the article can be picked up from the queue for a web
        // preload.
        article.mArticleType = 1;
        article.mArticleUrl = "http://127.0.0.1:1/article";
        article.mPreloadWeb = 1;
        // Put straight into the queue, keyed by its group id 1.
        helper.preloadQueue.put(article.mGroupId, article);

        helper.onResume();
        assertSame(article, helper.currentArticle);
        helper.onDestroy();
    }
}
