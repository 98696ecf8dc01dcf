/*
 * Abstract base for the garage list screens, which load and refresh pages of items into a
 * RecyclerView through a RefreshManager. The root view and manager are built once, in
 * onCreateView, and initRefreshManager configures the manager before it calls initRefresh(true).
 * Parsing, item clicks, and request setup are left to subclasses through abstract methods. The
 * Garage* helper objects receive this fragment. Overridable hooks supply the icons, texts, cache
 * key, footer model, and empty or loading flags; each is read once, during that setup.
 */
package com.ss.android.garage.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.framework.view.RefreshHeaderView;
import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.ui.view.LoadingFlashView;

import java.util.ArrayList;

public abstract class GarageCommonListFragment extends BaseFragment {
    private RelativeLayout mRootView;
    protected RecyclerView mRecyclerView;
    protected RefreshManager mRefreshManager;
    protected SwipeToLoadLayout mSwipeLayout;
    protected CommonEmptyView mEmptyView;
    protected LoadingFlashView mLoadingView;

    /**
     * None of the abstract hooks below is called within this class itself.
     */
    protected abstract boolean doParseForNetwork(int count, String response, ArrayList dataItems, RefreshCallback.Options options, int postCount);

    protected abstract void handleOnItemClick(RecyclerView.ViewHolder holder, int id, int type);

    protected abstract void setupHttpProxy(RequestBuilder requestBuilder);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root view is cached. A later onCreateView returns the same view and does not rebuild
        // the refresh manager. It is inflated with a null parent.
        if (mRootView == null) {
            mRootView = (RelativeLayout) inflater.inflate(R.layout.j9, null);
            mSwipeLayout = mRootView.findViewById(R.id.a7q);
            mRecyclerView = mRootView.findViewById(R.id.bb);
            mLoadingView = mRootView.findViewById(R.id.uz);
            mEmptyView = mRootView.findViewById(R.id.uy);
            initRefreshManager();
        }
        return mRootView;
    }

    protected Drawable getEmptyIcon() {
        return StatusDrawables.getEmptyDrawable();
    }

    protected SpannableStringBuilder getErrorString() {
        return StatusDrawables.getNetworkErrorText();
    }

    protected Drawable getErrorIcon() {
        return StatusDrawables.getErrorDrawable();
    }

    private void initRefreshManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Item animations are turned off and descendant focus is blocked. The scroll listener
        // shares the same layout manager used by the list.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new GarageLoadMoreListener(this, layoutManager));

        // Paging stops after 3 pages, and caching is on with the key taken from getMaxTimeParam.
        // enableFooter feeds setEmptyEnabled and enableHeader feeds setLoadingEnabled.
        mRefreshManager = new GarageRefreshHelper(this);
        mRefreshManager.setContentView(mRecyclerView)
                .setErrorProxy(new GarageRefreshObserver(this))
                .setRefreshView(mSwipeLayout)
                .setErrorView(new RefreshHeaderView(getActivity()))
                .setLoadingView(mLoadingView)
                .setEmptyView(mEmptyView)
                .setTextEmpty("暂无更多内容")
                .setTextEnd("暂无更多内容")
                .setEmptyDescription("网络异常，请稍后再试")
                .setModel(getFootViewModel())
                .setMaxPage(3)
                .setCallback(new GarageRefreshCallback(this))
                .setItemDecorator(new GarageItemClickListener(this))
                .setUseCache(true)
                .setCacheKey(getMaxTimeParam())
                .setEmptyEnabled(enableFooter())
                .setLoadingEnabled(enableHeader());
        // Each override is applied only when it is non-null or non-empty, so a subclass that
        // returns null keeps the settings from the chain above.
        Drawable emptyIcon = getEmptyIcon();
        if (emptyIcon != null) {
            mRefreshManager.setEmptyImage(emptyIcon);
        }
        String emptyText = getEmptyString();
        if (!TextUtils.isEmpty(emptyText)) {
            mRefreshManager.setEmptyTitle(emptyText);
        }

        Drawable errorIcon = getErrorIcon();
        if (errorIcon != null) {
            mRefreshManager.setErrorImage(errorIcon);
        }

        SpannableStringBuilder errorText = getErrorString();
        if (!TextUtils.isEmpty(errorText)) {
            // The error text replaces the empty description set in the chain above.
            mRefreshManager.setEmptyDescription(errorText);
        }

        // initRefresh runs last, so it starts with every setter already applied.
        mRefreshManager.initRefresh(true);
    }

    protected String getMaxTimeParam() {
        return "";
    }

    protected String getEmptyString() {
        return "暂无内容";
    }

    protected SimpleModel getFootViewModel() {
        // The footer model is built from three string resources plus the value 2.
        return new FooterModel(getString(R.string.v2), getString(R.string.v1), getString(R.string.v3), 2);
    }

    protected boolean enableFooter() {
        return false;
    }

    protected boolean enableHeader() {
        return false;
    }

    /**
     * Nothing in this class reads enableSilent.
     */
    protected boolean enableSilent() {
        return false;
    }
}
