/*
 * Shows the feed as a two-column staggered grid. handleArguments reads the feed type, and initData
 * loads the title and activity text styles from StaggerFeedConfig once, falling back to fixed
 * defaults when a style is absent. setupRecyclerView installs the grid together with a scroll
 * listener that handleRefresh pokes before each type-1002 refresh. Items are bound through
 * StaggerModelBinder instead of the header processor the parent installs.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.simpleadapter.scroll.StaggeredLoadMoreListener;
import com.ss.android.globalcard.ui.style.TextStyle;
import com.ss.android.newmedia.config.app.remote.StaggerFeedConfig;

public class FeedStaggerFragment extends FeedHeaderImplFragment {
    /**
     * Stays 0 when there is no bundle or no "feed_type" key, since Bundle.getInt falls back to 0.
     */
    private int mFeedType;
    private StaggeredLoadMoreListener mStaggerOnScrollListener;

    /**
     * Title style values; size and line height hold pixels converted from dp in initData.
     */
    int mStaggerLineHeight;
    int mStaggerTextSize;
    int mStaggerBold;
    String mStaggerColor;
    float mStaggerAlpha;

    /**
     * Activity label style; only weight, color and alpha are taken from config.
     */
    int mAcBold;
    String mAcColor;
    float mAcAlpha;

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);

        if (null != bundle) {
            mFeedType = bundle.getInt("feed_type");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        TextStyle staggerItemTextStyle = StaggerFeedConfig.getInstance().titleStyle;
        if (null != staggerItemTextStyle) {
            mStaggerTextSize = LayoutUtils.dpToPx(staggerItemTextStyle.textSize);
            mStaggerLineHeight = LayoutUtils.dpToPx(staggerItemTextStyle.lineHeight);
            mStaggerBold = staggerItemTextStyle.bold;
            mStaggerColor = staggerItemTextStyle.color;
            mStaggerAlpha = staggerItemTextStyle.alpha;
        } else {
            // Defaults used when the config has no title style: 13 dp text, 18 dp line height,
            // weight 0 and full opacity.
            mStaggerTextSize = LayoutUtils.dpToPx(13f);
            mStaggerLineHeight = LayoutUtils.dpToPx(18f);
            mStaggerBold = 0;
            mStaggerColor = "#151515";
            mStaggerAlpha = 1f;
        }

        TextStyle acTextStyle = StaggerFeedConfig.getInstance().activityStyle;
        if (null != acTextStyle) {
            mAcBold = acTextStyle.bold;
            mAcColor = acTextStyle.color;
            mAcAlpha = acTextStyle.alpha;
        } else {
            mAcBold = 0;
            mAcColor = "#3B5191";
            mAcAlpha = 1f;
        }
    }

    @Override
    public int getFeedType() {
        return mFeedType;
    }

    protected int getFeedCardFeedType() {
        return mFeedType;
    }

    @Override
    protected void setupRecyclerView() {
        if (null == mRecyclerView) {
            return;
        }
        //停止item动画
        mRecyclerView.setItemAnimator(null);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Clears any cached span positions on the new manager so the layout starts from a fresh
        // span assignment.
        manager.invalidateSpanAssignments();
        mRecyclerView.setLayoutManager(manager);
        // Kept in a field so handleRefresh can ask it to load.
        mStaggerOnScrollListener = new StaggerScrollListener(this, manager);
        mRecyclerView.addOnScrollListener(mStaggerOnScrollListener);
    }

    @Override
    protected void initRefreshManagerSingleJSONProxy() {
        if (mRefreshManager != null)
            mRefreshManager.setScrollProxy(new StaggerModelBinder(this));
    }

    @Override
    protected void handleRefresh(int type, boolean useCache) {
        // For type 1002 the listener is asked to load before the parent runs the refresh itself.
        if (type == 1002 && mStaggerOnScrollListener != null)
            mStaggerOnScrollListener.requestLoad();
        super.handleRefresh(type, useCache);
    }

    @Override
    protected void updateSimpleAdapter() {
        // The parent sets up the adapter first; scroll listeners are attached only when the list
        // proxy's adapter is a SimpleRecyclerAdapter.
        super.updateSimpleAdapter();
        if (mRefreshManager != null && mRefreshManager.getListProxy() != null
                && mRefreshManager.getListProxy().getAdapter() != null
                && mRefreshManager.getListProxy().getAdapter() instanceof SimpleRecyclerAdapter) {
            ((SimpleRecyclerAdapter) mRefreshManager.getListProxy().getAdapter()).attachScrollListeners();
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.j8;
    }
}
