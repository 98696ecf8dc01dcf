/*
 * Shows the user's favorite articles in a pull-to-refresh list. queryData starts an
 * ArticleQueryThread, and the result comes back through mHandler to onArticleListReceived. That
 * method merges or replaces mData, moves the paging cursor and redraws the list. mQueryId tags
 * each query so results from superseded queries are dropped. onResume reloads when the stored
 * last-favor time or the login state has changed, except right after returning from a detail page
 * opened from this list; in that case onActivityResult drops the item if it was unfavored there.
 * The empty-state view and the edit button are delegated to FavoriteActivity.
 */
package com.ss.android.article.base.feature.favorite;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.digg.DiggBuryHelper;
import com.ss.android.article.base.feature.app.FeedDataUtils;
import com.ss.android.article.base.feature.detail.presenter.DetailBottomBarPresenter;
import com.ss.android.article.base.feature.detail2.IntentFactory;
import com.ss.android.article.base.feature.cache.ArticleCache;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.article.base.feature.feed.activity.ArticleListFragment;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryListener;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryThread;
import com.ss.android.article.base.feature.feed.presenter.CachedFeedData;
import com.ss.android.article.base.feature.feed.presenter.FeedQueryHandler;
import com.ss.android.article.base.feature.adapter.FeedAdapterImpl;
import com.ss.android.article.base.feature.feed.IFeedListContext;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.status.FavorStatus;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.feed.R;
import com.ss.android.model.ItemType;
import com.ss.android.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleFavoriteFragment extends ArticleListFragment implements IFeedListContext, ArticleQueryListener {
    public static final String CATEGORY_NAME_FAVORITE = "favorite_tab";
    public static final String PAGE_SESSION_KEY = "__favor__";

    /**
     * Incremented before each query starts; a result whose queryId differs is ignored.
     */
    protected int mQueryId;
    /**
     * The last-favor time the list was last loaded for, compared in onResume. It is -1 until the
     * first reload there.
     */
    protected long mRefreshTime = -1L;
    protected String mTag;
    /**
     * When true, the next query replaces the list from the top; when false, it appends an older
     * page.
     */
    protected boolean mIsRefresh = true;
    protected final FeedQueryHandler mHandler = new FeedQueryHandler(this);
    private boolean mIsInit = true;
    /**
     * A repin time to scroll near after the next load, or -1 for none. It is cleared after every
     * result.
     */
    private long mNearFavorTime = -1;
    private boolean mIsLogin = false;
    /**
     * Set to 1 while a detail page opened from this list is on top, and reset to 0 in onResume.
     */
    private int mForward;
    public CellRef sForwardDetailItem;
    private View mRootView;

    @Override
    public String getCategoryName() {
        return CATEGORY_NAME_FAVORITE;
    }

    @Override
    protected void onEvent(String tag) {
        EventLogger.onEvent(getActivity(), CATEGORY_NAME_FAVORITE, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mRootView = super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing or empty tag falls back to "news".
            mTag = args.getString("tag");
        }
        if (StringUtils.isEmpty(mTag)) {
            mTag = "news";
        }
        mArticleActionHelper = new DiggBuryHelper(mContext);
        mDetailHelper = new DetailBottomBarPresenter(getActivity(), ItemType.ARTICLE, mHandler, mArticleActionHelper, "xiangping");
        mArticleShareHelper = new ArticleShareHelper(getActivity(), mArticleActionHelper, mDetailHelper, 201);
        mArticleShareHelper.setSource(PAGE_SESSION_KEY);
        // The adapter takes the three helpers built just above, so they must exist first. The same
        // list type 2 is used with setListData and in the detail intent.
        mAdapter = new FeedAdapterImpl(getActivity(), this, mNetworkMonitor, mRootView, this, 2, mDiggAnimationView, mArticleActionHelper, mArticleShareHelper, mDetailHelper, PAGE_SESSION_KEY);
        registerLifeCycleMonitor(mAdapter);
        mAdapter.setListView(mListView);
        mListView.setRecyclerListener(mAdapter);
        mListView.setAdapter(mAdapter);
        mPullRefreshList.setOnRefreshListener(new FavoriteRefreshListener(this));
        mIsLoading = false;
        // This login snapshot is what onResume compares against to detect a login change.
        mIsLogin = mSpipe.isLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offset returned here is restored with setSelectionFromTop at the end.
        int offset = refreshList(-1, false);
        long refreshTime = mAppData.getLastFavorTime();
        // 收藏数据或登录状态变化时重新加载
        if (!mIsLoading && (refreshTime != mRefreshTime || mIsLogin != mSpipe.isLogin())
                && mForward != 1) {
            mRefreshTime = refreshTime;
            mIsRefresh = true;
            mIsLogin = mSpipe.isLogin();
            queryData();
        }
        mForward = 0;
        sForwardDetailItem = null;
        FavorStatus.isRepinned = true;
        setSelectionFromTop(offset);
    }
    
    @Override
    protected void onDayNightThemeChanged(final Resources res, final boolean isNightMode) {
        super.onDayNightThemeChanged(res, isNightMode);
        if (mListView != null) {
            mListView.setBackgroundColor(res.getColor(ThemeUtils.getThemedResId(R.color.list_background, isNightMode)));
        }
    }
    
    @Override
    protected int getViewLayout() {
        return R.layout.favorite_list_fragment;
    }

    public void setEditStatus(final boolean edit) {
        mAdapter.setEditMode(edit);
        // Bumping the last-favor time makes the next onResume see a change and reload the list;
        // onHiddenChanged does the same.
        mAppData.setLastFavorTime(System.currentTimeMillis());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mAdapter.setEditMode(false);
            mAppData.setLastFavorTime(System.currentTimeMillis());
        }
    }
    
    @Override
    protected void doHandleItemClick(int position, CellRef ref, View v, boolean viewComments,
            boolean scrollToCommentInput) {
        if ((mData != null) && (!mData.isEmpty())) {
            FragmentActivity activity = getActivity();
            if ((activity != null) && (ref != null)) {
                onEvent("detail");
                mListData.position = position;
                mListData.data = mData;
                // Shares the list and clicked position through AppData under list type 2, the same
                // type read back in onActivityResult.
                mAppData.setListData(mListData, 2, null);

                mForward = 1;
                // The item is taken from mData at position, not from ref, and is the one removed
                // on return if it was unfavored.
                sForwardDetailItem = mData.get(position);
                FavorStatus.isRepinned = true;

                Intent intent = new Intent();
                intent.putExtra("tag", mTag);
                intent.putExtra("list_type", 2);
                intent.putExtra("view_comments", viewComments);
                intent.putExtra("show_write_comment_dialog", scrollToCommentInput);
                // Request code 110 is the one handled in onActivityResult.
                startActivityForResult(ProviderRegistry.getInstance(IntentFactory.class)
                        .createDetailIntent(activity, intent.getExtras()), 110);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 110) {
            // 详情页中取消了收藏，从列表中移除
            if ((mForward == 1) && (FavorStatus.isRepinned == false)) {
                mData.remove(sForwardDetailItem);
                mAdapter.setData(mData);
            }
            // -1 is Activity.RESULT_OK. If the favorites changed since the last load, the shared
            // list's lastRepinTime is kept so the next result scrolls near that item.
            if (resultCode == -1) {
                CachedFeedData feedData = mAppData.getListData(2, null);
                if (feedData != null && mAppData.getLastFavorTime() != mRefreshTime) {
                    mNearFavorTime = feedData.lastRepinTime;
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    @Override
    protected void queryData() {
        boolean isFirstQuery = false;
        // An empty list always forces a refresh, and only the first such query is flagged
        // isFirstQuery.
        if (mData.isEmpty()) {
            mIsRefresh = true;
            if (mIsInit) {
                mIsInit = false;
                isFirstQuery = true;
            }
        }
        
        // Reads local data when offline, or when paging after the server has reported no more.
        boolean localData = (!NetworkUtils2.isNetworkAvailable(mContext) || (!mIsRefresh && !mListData.hasMore));
        // A query runs when refreshing, when network paging is possible, or while local data may
        // have more. Otherwise only the refresh spinner is stopped.
        if (mIsRefresh || !localData || mListData.hasMoreLocal) {
            long maxTime = 0;
            long minTime = 0;
            // Paging is bounded by cursorTime above and the last item's repinTime below. A cursor
            // of 0 or less means nothing older is left, so both more-flags are cleared and no
            // query starts.
            if (!mIsRefresh) {
                if (!mData.isEmpty()) {
                    maxTime = mListData.cursorTime;
                    CellRef last = mData.get(mData.size() - 1);
                    minTime = last != null ? last.repinTime : 0;
                }
                if (maxTime <= 0) {
                    mListData.hasMore = false;
                    mListData.hasMoreLocal = false;
                    return;
                }
            }

            // Bumped before starting, so any result still in flight from an earlier query is
            // discarded.
            mQueryId++;
            mIsLoading = true;
            hideNoDataView();

            // The footer spinner only shows when a page is being appended.
            if (mData.isEmpty() || mIsRefresh) {
                mFooter.hide();
            } else {
                mFooter.showLoading();
            }

            if (mIsRefresh) {
                mPullRefreshList.setRefreshing();
            }

            ArticleQueryObj query = new ArticleQueryObj(mQueryId, localData, 0, maxTime, 20,
                    isFirstQuery, minTime);

            ArticleQueryThread task = new ArticleQueryThread(mContext, mHandler, query);
            task.start();
        } else {
            mPullRefreshList.onRefreshComplete();
        }
    }

    @Override
    public void onArticleListReceived(boolean success, ArticleQueryObj object) {
        // Example: if a refresh starts while a page query with id 4 is running, mQueryId becomes
        // 5, and the id-4 result returns here without effect.
        if (!isViewValid() || object == null || object.queryId != mQueryId) {
            return;
        }
        mFooter.hide();
        mIsLoading = false;
        if (!success) {
            int esult = com.bytedance.article.common.utils.ArticleCommonUtils.getErrorTip(object.errorCode);
            showNotify(getString(esult), true);
            if (mIsRefresh) {
                mPullRefreshList.onRefreshComplete();
                mIsRefresh = false;
            }
            refreshList();
            if (!mData.isEmpty()) {
                gotoSelectionWhenResum();
            }
            mNearFavorTime = -1;
            return;
        }

        if (object.data != null) {
            for (CellRef cellRef : object.data) {
                // 负数的videoStyle重置为0
                if (cellRef.videoStyle < 0) {
                    cellRef.videoStyle = 0;
                }
            }
        }

        List<CellRef> data = ArticleCache.getInstance().filterCellRefs(object.data);
        boolean refreshNotify = false;
        boolean hasMore = false;
        List<CellRef> extros = new ArrayList<CellRef>();
        if (mIsRefresh) {
            hasMore = true;
            mListData.cursorTime = 0;
            // mData is cleared first, so the duplicate filter runs against an empty list. The
            // local hasMore only decides the scroll to the top later.
            mData.clear();
            extros = FeedDataUtils.filterDuplicates(mData, data);
            mIsRefresh = false;
            // Only a network result updates hasMore; local results keep the previous value.
            if (!object.localQuery) {
                mListData.hasMore = object.hasMore;
            }
            if (extros.isEmpty()) {
                mListData.hasMoreLocal = false;
            }
            // A network result that asks for a reload, and allows it, triggers a second refresh at
            // the end of this method.
            refreshNotify = !object.localQuery && object.needReload && object.reloadAllowed;
            mAdsAppItem = object.adsAppItem;
            if (object.adsAppItem != null) {
                showNotify(mAdsAppItem, false);
            }

            mPullRefreshList.onRefreshComplete();
        } else {
            if (!object.localQuery) {
                mListData.hasMore = object.hasMore;
            }
            extros = FeedDataUtils.filterDuplicates(mData, data);
            // When appending, new items mean local data may hold more. An empty local result means
            // it is exhausted. An empty network result leaves the flag unchanged.
            if (!extros.isEmpty()) {
                mListData.hasMoreLocal = true;
            } else if (object.localQuery) {
                mListData.hasMoreLocal = false;
            }
        }
        if (!extros.isEmpty()) {
            mData.addAll(extros);
        }

        // The cursor moves to the oldest time seen. Example: cursor 1000 and minTime 900 gives
        // 900; with minTime 0 it becomes 999. Cursor 0 and minTime 0 stay 0, and the next paging
        // query then stops in queryData.
        if ((object.minTime > 0) && ((mListData.cursorTime <= 0) || (mListData.cursorTime > object.minTime))) {
            mListData.cursorTime = object.minTime;
        } else {
            mListData.cursorTime = Math.max(0, mListData.cursorTime - 1);
        }

        refreshList();
        if (!mData.isEmpty()) {
            // Scrolling near a remembered favor time takes precedence; otherwise a refresh jumps
            // to the top.
            if (!gotoSelectionWhenResum()) {
                if (hasMore) {
                    mListView.setSelection(0);
                }
            }
        }
        mNearFavorTime = -1;

        if (refreshNotify && NetworkUtils2.isNetworkAvailable(mContext)) {
            // mIsRefresh makes the follow-up query replace the list rather than append.
            mIsRefresh = true;
            queryData();
        }
    }

    @Override
    public void onQueryNetwork(ArticleQueryObj object) {
    }

    /**
     * Selects the item whose article's mUserRepinTime is closest to mNearFavorTime. The strict
     * comparison keeps the earliest index on ties. Example: target 500 with times 450 and 560
     * gives distances 50 and 60, so index 0 is chosen.
     */
    private boolean gotoSelectionWhenResum() {
        boolean has = false;
        if (mNearFavorTime > 0) {
            // 定位到收藏时间最接近的条目
            long offset = Long.MAX_VALUE;
            int index = -1;
            for (int i = 0; i < mData.size(); i++) {
                CellRef data = mData.get(i);
                if (data == null || data.article == null)
                    continue;
                long time = mNearFavorTime - data.article.mUserRepinTime;
                long abs = time > 0 ? time : -time;
                if (offset > abs) {
                    offset = abs;
                    index = i;
                }
            }
            // List positions count header views, so they are added to the data index.
            index += mListView.getHeaderViewsCount();
            mListView.setSelection(index);
            has = true;
        }
        return has;
    }

    @Override
    protected boolean getRemoveDislikedItem() {
        return false;
    }

    @Override
    protected void refreshListHook() {
        if (mData.isEmpty()) {
            showNoDataView();
        } else {
            hideNoDataView();
        }
        // The edit button is refreshed after each list redraw, without forcing.
        changeEditBtnStatus(false);
    }
    
    @Override
    public void hideNoDataView() {
        if (getActivity() instanceof FavoriteActivity) {
            ((FavoriteActivity)getActivity()).hideNoDataView();
        }
    }
    
    @Override
    public void showNoDataView() {
        if (getActivity() instanceof FavoriteActivity) {
            ((FavoriteActivity)getActivity()).showNoDataView();
        }
    }

    @Override
    public int contextType() {
        return 0;
    }

    public void changeEditBtnStatus(boolean forceUpdate) {
        FragmentActivity activity = getActivity();
        // Updates only while the fragment is visible, unless forced. The first argument tells the
        // activity whether the list has any items.
        if (activity != null && activity instanceof FavoriteActivity && (!isHidden() || forceUpdate) ) {
            ((FavoriteActivity)activity).updateRightBtn(!mData.isEmpty(), forceUpdate);
        }
    }

    @Override
    public void onDeleteFavorClick(CellRef ref) {
        if ((mData != null) && (!mData.isEmpty())) {
            // Removes the item locally and redraws.
            mData.remove(ref);
            refreshList();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (mAdapter != null) {
            mAdapter.notifyScrolled(false);
        }
        if (!mIsLoading && !mData.isEmpty()) {
            // 滚动到底部时加载更多
            if (totalItemCount > 1 && totalItemCount == firstVisibleItem + visibleItemCount) {
                queryData();
            }
        }
    }

    @Override
    public void onViewScrollChanged(int l, int t, int oldl, int oldt) {
        super.onViewScrollChanged(l, t, oldl, oldt);
        if (mAdapter != null) {
            mAdapter.notifyScrolled(false);
        }
    }
}
