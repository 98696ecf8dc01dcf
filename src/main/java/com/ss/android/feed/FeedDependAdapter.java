package com.ss.android.feed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ss.android.article.base.feature.feed.presenter.ItemActionHelper;
import com.ss.android.article.base.feature.adapter.FeedAdapterDependency;
import com.ss.android.article.base.feature.adapter.FeedAdapterImpl;
import com.ss.android.article.base.feature.detail.presenter.DetailActionHelper;
import com.ss.android.article.base.feature.feed.IArticleRecentFragment;
import com.ss.android.article.base.feature.feed.IDislikeDialogManager;
import com.ss.android.article.base.feature.feed.IFeedListAdapter;
import com.ss.android.article.base.feature.feed.IMoreActionsManager;
import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.base.feature.feed.activity.FeedActionsManager;
import com.ss.android.article.base.feature.feed.presenter.DislikeDialogManagerImpl;
import com.ss.android.article.base.feature.share.ShareHelper;
import com.ss.android.article.base.ui.LoadingView;
import com.ss.android.article.common.depend.FeedDependProvider;
import com.ss.android.common.app.ComponentHost;
import com.ss.android.common.util.FeedListHelper;

/**
 * Default feed dependency provider; subclasses override getArticleRecentFragmentClass to change
 * the list fragment while sharing the managers and adapter factory below.
 */
public class FeedDependAdapter implements FeedDependProvider {

    @Override
    public Class<? extends Fragment> getArticleRecentFragmentClass() {
        return ArticleRecentFragment.class;
    }

    /**
     * Always a fresh instance, independent of whatever class getArticleRecentFragmentClass reports
     * in a subclass.
     */
    public IArticleRecentFragment createArticleRecentFragment() {
        return new ArticleRecentFragment();
    }

    /**
     * Returns the shared singleton, so every caller gets the same manager state.
     */
    public IMoreActionsManager getMoreActionsManager() {
        return FeedActionsManager.getInstance();
    }

    public IDislikeDialogManager getDislikeDialogManager() {
        return DislikeDialogManagerImpl.getInstance();
    }

    /**
     * Arguments are passed straight through in the same order; adding a parameter means keeping
     * this signature and the FeedAdapterImpl constructor aligned.
     */
    public IFeedListAdapter createFeedListAdapter(Context context,
            FeedAdapterDependency dependency, FeedListHelper helper, View view, ComponentHost host, int listType,
            LoadingView loadingView, ItemActionHelper helper2, ShareHelper helper3, DetailActionHelper helper4,
            String categoryName, int headerCount, int categoryType) {
        return new FeedAdapterImpl(context, dependency, helper, view, host, listType,
                loadingView, helper2, helper3, helper4, categoryName, headerCount, categoryType);
    }
}
