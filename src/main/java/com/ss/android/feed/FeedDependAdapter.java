/*
 * Serves as the default source of feed-list building blocks: the recent-article fragment class, a
 * fragment instance, the actions and dislike-dialog managers, and the feed list adapter. The two
 * concern adapters in this package override only the fragment class and inherit the rest. The two
 * create methods build a new object on every call. The two manager getters just delegate to each
 * manager's getInstance.
 */
package com.ss.android.feed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ss.android.digg.DiggBuryHelper;
import com.ss.android.article.base.feature.adapter.FeedAdapter;
import com.ss.android.article.base.feature.adapter.FeedItemListener;
import com.ss.android.article.base.feature.adapter.FeedAdapterImpl;
import com.ss.android.article.base.feature.detail.presenter.DetailBottomBarPresenter;
import com.ss.android.article.base.feature.feed.IFeedListContext;
import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.base.feature.feed.activity.FeedActionsManager;
import com.ss.android.article.base.feature.feed.presenter.DislikeDialogManagerImpl;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.main.PrimaryPageFragment;
import com.ss.android.globalcard.ui.view.DiggAnimationView;
import com.ss.android.article.common.depend.FeedDependProvider;
import com.ss.android.common.util.NetworkMonitor;

public class FeedDependAdapter implements FeedDependProvider {

    /**
     * Subclasses override this to swap in another fragment class. Other methods here, such as
     * createArticleRecentFragment, are not tied to this value.
     */
    @Override
    public Class<? extends Fragment> getArticleRecentFragmentClass() {
        return ArticleRecentFragment.class;
    }

    /**
     * Builds a new fragment on each call. The return type is PrimaryPageFragment, so callers need
     * not know the concrete class.
     */
    public PrimaryPageFragment createArticleRecentFragment() {
        return new ArticleRecentFragment();
    }

    public FeedActionsManager getMoreActionsManager() {
        return FeedActionsManager.getInstance();
    }

    public DislikeDialogManagerImpl getDislikeDialogManager() {
        return DislikeDialogManagerImpl.getInstance();
    }

    /**
     * All thirteen arguments go to FeedAdapterImpl in the same order. Adding a parameter means
     * changing both this signature and the constructor call below.
     */
    public FeedAdapter createFeedListAdapter(Context context,
            FeedItemListener dependency, NetworkMonitor helper, View view, IFeedListContext host, int listType,
            DiggAnimationView loadingView, DiggBuryHelper helper2, ArticleShareHelper helper3, DetailBottomBarPresenter helper4,
            String categoryName, int headerCount, int categoryType) {
        return new FeedAdapterImpl(context, dependency, helper, view, host, listType,
                loadingView, helper2, helper3, helper4, categoryName, headerCount, categoryType);
    }
}
