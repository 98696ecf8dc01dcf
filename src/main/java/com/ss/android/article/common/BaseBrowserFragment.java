/*
 * Hosts a web page inside a pull-to-refresh container and drives its loading from fragment
 * arguments. onActivityCreated reads the arguments, runs the parent fragment's setup, configures
 * pull-to-refresh, then calls pullToRefresh, which hands the actual load to the subclass's
 * onPullToRefresh. getWebView supplies the web view from the container and keeps the container in
 * mPullWebView for the later steps. The page-load callbacks then show the refresh header and a
 * loading animation on the first page start and stop them when the page finishes. loadUrl passes
 * mBaseUrl to the web view when it is not empty.
 */
package com.ss.android.article.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.ss.adnroid.event.ClickEvent;
import com.ss.android.article.base.feature.app.jsbridge.AppJsBridge;
import com.ss.android.article.base.ui.GoBackView;
import com.ss.android.article.common.refresh.Refreshable;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.view.ScrollableContainer;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.common.util.WebViewScripts;
import com.ss.android.image.loader.LargeImageListener;
import com.ss.android.newmedia.app.BrowserFragment;
import com.ss.android.newmedia.webview.SSWebView;

import java.util.List;

public abstract class BaseBrowserFragment extends BrowserFragment implements Refreshable, ScrollableContainer.ScrollableChild, BrowserFragment.PageLoadListener {
    protected String mBaseUrl;
    protected PullToRefreshWebView mPullWebView;
    /**
     * Read from the arguments; mLastRefreshTime is stamped by pullToRefresh after each load
     * starts.
     */
    protected int mRefreshMinInterval;
    protected long mLastRefreshTime;
    protected boolean mEnableRefresh;
    protected GoBackView mGoBackView;
    protected String mKey;
    /**
     * Stays true when the arguments omit enable_pull_refresh.
     */
    private boolean mEnablePullRefresh = true;
    private boolean mUserCover = false;
    private View mCoverView;
    /**
     * Cleared after the first finished page, so the loading animation is shown only for the first
     * load.
     */
    protected boolean mShowLoadAnim = true;
    private FrameLayout mAnimLayout;
    private LoadingFlashView mAnimView;
    private String mBackUrl;
    private boolean mPageLoadFinished = false;
    private String mSource;
    private boolean mIsFirstRefresh = true;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The views are looked up in the layout inflated by the parent from getLayoutId; the
        // go-back view may be absent and is null-checked before use.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mCoverView = view.findViewById(R.id.pe);
        mAnimLayout = view.findViewById(R.id.pf);
        mAnimView = view.findViewById(R.id.pg);
        mGoBackView = view.findViewById(R.id.ph);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registered before the parent's setup, so page-load callbacks reach this fragment from
        // the first load.
        setOnPageLoadListener(this);
        // Without arguments every field keeps its default, and loadUrl returns early because
        // mBaseUrl is null.
        if (getArguments() != null) {
            mKey = getArguments().getString("key");
            mBaseUrl = getArguments().getString("url");
            // 默认是不需要manurefresh
            mEnableRefresh = getArguments().getBoolean("enable_refresh");
            mRefreshMinInterval = getArguments().getInt("refresh_min_interval");
            mEnablePullRefresh = getArguments().getBoolean("enable_pull_refresh", true);
            mUserCover = getArguments().getBoolean("user_cover", false);
            mBackUrl = getArguments().getString("backurl", null);
            mSource = getArguments().getString("click_schema_tt_qiche_test", null);
        }

        // Arguments are read before this call, so mKey and the other fields are already set for
        // any overridden hook the parent runs during setup.
        super.onActivityCreated(savedInstanceState);
        // Subclasses can override isUseCover to keep the cover shown regardless of the user_cover
        // argument.
        if (!isUseCover()) { // user cover
            mCoverView.setVisibility(View.GONE);
        }

        // BrowserRefreshListener is attached only in this branch; with pull refresh disabled no
        // refresh listener is set here.
        if (mEnablePullRefresh) {
            mPullWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mPullWebView.setOnRefreshListener(new BrowserRefreshListener(this));
        } else {
            mPullWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // load url
        pullToRefresh();

        // The click callback reports an event carrying the source taken from the arguments.
        if (mGoBackView != null) {
            mGoBackView.show(mBackUrl, () -> new ClickEvent().page_id("page_web").demand_id("101500")
                    .obj_id("return_to_source_app").addSingleParam("link_source", mSource).report());
        }
    }

    @Override
    protected SSWebView getWebView(View root) {
        // mPullWebView is assigned here, and onActivityCreated and the page callbacks use it
        // afterwards.
        mPullWebView = root.findViewById(R.id.ca);
        mPullWebView.setScrollingWhileRefreshingEnabled(true);
        SSWebView sswebview = mPullWebView.getRefreshableView();
        sswebview.getSettings().setJavaScriptEnabled(true);
        sswebview.getSettings().setDomStorageEnabled(true);
        return sswebview;
    }

    @Override
    protected void initTTAndroidObject() {
        // The bridge is created once; later calls keep the existing one.
        if (mJsObject == null) {
            AppJsBridge jsObj = createJsBridge();
            jsObj.setImageLoader((LargeImageListener) this);
            jsObj.setWebView(mWebview);
            jsObj.setFragment(this);
            jsObj.setPageTitle2(mKey);
            mJsObject = jsObj;
        }
    }

    /** The page's bridge before it is set up; a page with calls of its own gives its own bridge. */
    protected AppJsBridge createJsBridge() {
        return new AppJsBridge(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c7;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void loadUrl() {
        // Empty or null base URLs leave the page unchanged.
        if(StringUtils.isEmpty(mBaseUrl)) {
            return;
        }

        String url = mBaseUrl;

        WebViewScripts.executeScript(mWebview, url);
    }

    @Override
    public void refresh() {
        // Puts the container into its refreshing state; it does not call onPullToRefresh itself.
        mPullWebView.setRefreshing(true);
    }

    public  abstract void onPullToRefresh();

    /**
     * Starts the subclass's load, then records the time it began.
     */
    final void pullToRefresh() {
        onPullToRefresh();
        mLastRefreshTime = System.currentTimeMillis();
    }

    protected boolean isUseCover() {
        return mUserCover;
    }

    // 页面是否加载完成
    public boolean isLoadFinished() {
        return mPageLoadFinished;
    }


    @Override
    public void onPageStarted() {
        // Only the first page start shows the refresh header; later starts come from pulls or
        // other loads.
        if (mIsFirstRefresh) {
            mPullWebView.setRefreshing(true);
            mIsFirstRefresh = false;
        }

        if (mShowLoadAnim) {
            // Moves the animation down by the header's content size so it is not covered by the
            // header.
            List<LoadingLayout> mHeaderLayouts = mPullWebView.getHeaderLayoutList();
            if (mHeaderLayouts != null && mHeaderLayouts.size() > 0) {
                ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) mAnimLayout.getLayoutParams();
                param.setMargins(param.leftMargin, mHeaderLayouts.get(0).getContentSize(), param.rightMargin, param.bottomMargin);
            }
            startLoadAnim();

        }
    }

    @Override
    public void onPageFinished() {
        // Ends the refresh state on every finished page.
        mPullWebView.onRefreshComplete();
        if (mShowLoadAnim) {
            stopLoadAnim();
            mShowLoadAnim = false;
        }
        mPageLoadFinished = true;
    }

    @Override
    public void onPageReceivedError(int errorCode) {
        // Errors end the refresh but leave the loading animation running and isLoadFinished false.
        mPullWebView.onRefreshComplete();
    }

    protected void startLoadAnim() {
        ViewUtils.setViewVisibility(mAnimLayout, View.VISIBLE);
        ViewUtils.setViewVisibility(mAnimView, View.VISIBLE);
        mAnimView.startLoading();
    }

    protected void stopLoadAnim() {
        ViewUtils.setViewVisibility(mAnimLayout, View.GONE);
        ViewUtils.setViewVisibility(mAnimView, View.GONE);
        mAnimView.stopLoading();
    }

    @Override
    public View getScrollableView() {
        // The inner web view is the part that scrolls, not the pull-to-refresh container.
        return mPullWebView.getRefreshableView();
    }



}
