/*
 * Covers the case where a caller grows the list it gave the adapter and hands that same list to
 * setArticles again. Afterwards the list must still hold both articles and the adapter must count
 * both.
 */
package com.ss.android.article.base.feature.detail.presenter;

import static org.junit.Assert.assertEquals;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.article.base.feature.model.Article;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class RelatedArticleGridAdapterTest {

    @After
    public void endImagePipeline() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The caller's list, grown and handed back to refresh the grid, keeps its articles and the grid shows them all. */
    @Test
    public void sameListHandedBackKeepsItsArticles() {
        List<Article> related = new ArrayList<>();
        related.add(new Article(1L, 1L, 0));
        Article current = new Article(9L, 9L, 0);
        RelatedArticleGridAdapter adapter = new RelatedArticleGridAdapter(RuntimeEnvironment.application, related, current);

        // Grown after construction, then passed back as the same object, not a copy.
        related.add(new Article(2L, 2L, 0));
        adapter.setArticles(related);

        // Size 2 shows the caller's list was neither emptied nor cut down by the call.
        assertEquals(2, related.size());
        assertEquals(2, adapter.getCount());
    }
}
