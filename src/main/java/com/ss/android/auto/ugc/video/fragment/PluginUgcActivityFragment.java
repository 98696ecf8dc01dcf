/*
 * Paged list screen backed by a DataRefreshBuilder. onCreateView inflates the layout, wires the
 * RecyclerView, empty view and swipe layout, configures the refresh builder and starts the first
 * load, then attaches an upload reminder overlay. The fragment is on the event bus from onCreate
 * until onDestroy. A video upload event that carries video info closes UgcActivityWrapActivity.
 * onResume and onPause notify the first adapter item with payload 1 and 2 respectively.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.article.base.feature.feed.ui.publish.PublishReminderView;
import com.ss.android.article.base.helper.ActivityNavigator;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.ugc.video.activity.UgcActivityWrapActivity;
import com.ss.android.auto.upload.IGlobalUploadRootViewProxy;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.framework.view.DongKaKaRefreshHeader;
import com.ss.android.basicapi.ui.datarefresh.DataRefreshBuilder;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.upload.event.VideoUploadEvent;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;

public class PluginUgcActivityFragment extends BaseFragment {
  private RecyclerView mRecyclerView;
  private View mRootView;
  private CommonEmptyView mEmptyView;
  private Context mContext;
  DataRefreshBuilder mRefreshManager;
  private SwipeToLoadLayout swipeToLoadLayout;
  private IGlobalUploadRootViewProxy mUploadProxy;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered in onCreate and unregistered in onDestroy, so the subscription covers the whole
    // fragment lifetime, not just the lifetime of its view.
    EventBus.register(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Inflated with the application context and a null parent, so the layout root's own layout
    // attributes are not applied.
    mContext = MainProcessApp.getAppContext();
    mRootView = LayoutInflater.from(mContext).inflate(R.layout.jh, null);
    // The order matters: initRefreshManager reads the views set by initView, and setUploadProxy
    // falls back to swipeToLoadLayout.
    initView(mRootView);
    initRefreshManager();
    setUploadProxy();
    return mRootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.unregister(this);
  }

  private void initView(View v) {
    swipeToLoadLayout = (SwipeToLoadLayout) mRootView.findViewById(R.id.kk);
    mRecyclerView = (RecyclerView) v.findViewById(R.id.bb);
    mEmptyView = (CommonEmptyView) v.findViewById(R.id.uy);
    mEmptyView.setText(StatusDrawables.getNetworkErrorText());
    mEmptyView.setIcon(StatusDrawables.getErrorDrawable());
    // The layout manager and the scroll listener both receive this fragment, and the scroll
    // listener also gets the same manager instance.
    NonScrollLinearLayoutManager manager = new NonScrollLinearLayoutManager(this, mContext);
    mRecyclerView.setLayoutManager(manager);
    mRecyclerView.addOnScrollListener(new LoadMoreListener(this, manager));
  }

  private void setUploadProxy() {
    // A ViewGroup root hosts the reminder directly, with progress hidden and the stage offset by
    // 15dp converted to pixels. Otherwise the swipe layout hosts it with default settings.
    if (mRootView instanceof ViewGroup) {
      mUploadProxy = PublishReminderView.createIn((ViewGroup) mRootView);
      mUploadProxy.hideProgress(1);
      mUploadProxy.showStage(LayoutUtils.dpToPx(15.0F));
    } else {
      mUploadProxy = PublishReminderView.createIn(swipeToLoadLayout);
    }
  }



  private void initRefreshManager() {
    mRefreshManager = new RefreshListener(this);
    // Loading is capped at 5 pages and uses the cache, with "offset" as both the cache key and the
    // page tag. loadData comes after the whole chain so that the first request sees this
    // configuration.
    mRefreshManager
        .setContentView(mRecyclerView)
        .setRefreshView(swipeToLoadLayout)
        .setErrorView(new DongKaKaRefreshHeader(mContext))
        .setLoadingView(mRootView.findViewById(R.id.uz))
        .setEmptyView(mEmptyView)
        .setEmptyTitle(getResources().getString(R.string.r8))
        .setLoadingEnabled(true)
        .setModel(new FooterModel(
            mContext.getString(R.string.v2),
            mContext.getString(R.string.v1),
            mContext.getString(R.string.v3)
        ))
        .setMaxPage(5)
        .setEmptyImage(getResources().getDrawable(R.drawable.a3z))
        .setEmptyDescription(getResources().getString(R.string.qs))
        .setTextEnd(getResources().getString(R.string.ra))
        .setUseCache(true)
        .setErrorProxy(new DataRefreshCallback(this))
        .setScrollProxy(new ItemPassthroughCallback(this))
        .setItemDecorator(new ActivityItemClickListener(this))
        .setCacheKey("offset")
        .setPageTag("offset")
        .setCallback(new SummaryDataLoader(this));
    mRefreshManager.loadData();
  }

  final void goToWebView(String url) {
    // Null or empty URLs are ignored; any other URL is handed to SchemaRouter with the current
    // activity.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    SchemaRouter.openUrlWithBundle(getActivity(), url, 0L, null);
  }

  @Override
  public void onResume() {
    // After the refresh proxy check, the list proxy's adapter is cast to SimpleRecyclerAdapter and
    // item 0 gets payload 1; onPause sends payload 2 the same way.
    if (mRefreshManager != null && mRefreshManager.getRefreshProxy() != null) {
      SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) mRefreshManager.getListProxy().getAdapter();
      adapter.notifyItemChanged(0, Integer.valueOf(1));
    }
    super.onResume();
  }

  @Override
  public void onPause() {
    if (mRefreshManager != null && mRefreshManager.getRefreshProxy() != null) {
      SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) mRefreshManager.getListProxy().getAdapter();
      adapter.notifyItemChanged(0, Integer.valueOf(2));
    }
    super.onPause();
  }

  @Subscriber
  public void handleUgcUploadEvent(VideoUploadEvent event) {
    // Ignores events without video info. Otherwise it asks ActivityNavigator to finish
    // UgcActivityWrapActivity, passing false.
    if (event == null || event.videoInfo == null) {
      return;
    }
    ActivityNavigator.getInstance();
    ActivityNavigator.finishActivity(UgcActivityWrapActivity.class, false);
  }
}
