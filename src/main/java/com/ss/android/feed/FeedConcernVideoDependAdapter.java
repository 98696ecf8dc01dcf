/*
 * Reports the concern video fragment as the recent-list fragment class, and keeps every other feed
 * dependency from FeedDependAdapter.
 */
package com.ss.android.feed;

import android.support.v4.app.Fragment;

import com.ss.android.article.base.feature.feed.activity.ConcernVideoFragment;
import com.ss.android.article.common.depend.ConcernVideoDependProvider;

public class FeedConcernVideoDependAdapter extends FeedDependAdapter implements ConcernVideoDependProvider
{

    @Override
    public Class<? extends Fragment> getArticleRecentFragmentClass()
    {
        return ConcernVideoFragment.class;
    }
}
