/*
 * Hands callers the concern article list fragment class in place of the default, and takes every
 * other feed dependency unchanged from FeedDependAdapter.
 */
package com.ss.android.feed;

import android.support.v4.app.Fragment;

import com.ss.android.article.base.feature.feed.activity.ConcernArticleRecentFragment;
import com.ss.android.article.common.depend.ConcernDependProvider;

public class FeedConcernDependAdapter extends FeedDependAdapter implements
        ConcernDependProvider {

    @Override
    public Class<? extends Fragment> getArticleRecentFragmentClass() {
        // Only a Class object is returned; callers build the instance themselves.
        return ConcernArticleRecentFragment.class;
    }
}
