/*
 * Sets up a list page: a RecyclerView inside a pull-to-refresh layout, inflated through data
 * binding. initRootView builds the binding, installs a DongKaKaRefreshHeader, and turns on pull
 * refresh and a load-more footer according to getRefreshType. It then wires the item listener,
 * layout manager and scroll listener, each of which a subclass can supply through an overridable
 * hook. Next pages are requested from two places, the footer retry and LoadMoreScrollListener, and
 * both call startRefresh(1002, false) only when hasMore and canLoadMore hold. On large screens
 * onViewCreated resizes and centres the views whose ids getPadAdaptIds returns.
 */
package com.ss.android.basicapi.framework;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.features.PullRefreshFeatures;
import com.ss.android.basicapi.framework.view.DongKaKaRefreshHeader;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.OrientationUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.globalcard.binding.SwipeRecyclerBinding;
import com.ss.android.globalcard.util.FooterModelFactory;

/**
 * 持有recyclerView
 */
public abstract class BaseRecycleFragment<T> extends BasePageFragment<T> {

    /**
     * Assigned in initRootView. It is the subclass's getLayoutManager result, or the vertical
     * NoScrollLinearLayoutManager when that returns null.
     */
    protected LinearLayoutManager layoutManager;
    /**
     * Null until initRootView runs, and getRecycleView dereferences it, so calling getRecycleView
     * or getAdapter earlier throws NullPointerException.
     */
    protected SwipeRecyclerBinding dataBinding;

    @Override
    public RecyclerView getRecycleView() {
        return dataBinding.recyclerView;
    }

    @Override
    protected View initRootView(LayoutInflater inflaterWithAutoTheme, @Nullable ViewGroup container) {
        // attachToRoot is false, so the fragment framework adds the returned root to the container
        // itself.
        dataBinding = DataBindingUtil.inflate(inflaterWithAutoTheme,R.layout.jz, container, false);

        dataBinding.refreshLayout.setHeaderView(new DongKaKaRefreshHeader(getActivity()));
        
        // Pull refresh is enabled for refresh types 1 and 3, while a footer model is set only for
        // types 1 and 2; type 2, for example, gives load-more without pull refresh.
        dataBinding.refreshLayout.setRefreshEnabled(canPullRefresh());
        if (canLoadMore()) {
            dataBinding.setFooterModel(FooterModelFactory.createFooterModel(getContext()));
        }

        // The footer's retry loads the next page again. Checked again on each trigger because
        // hasMore changes as pages arrive; 1002 is the load-more request code also used by
        // LoadMoreScrollListener.
        dataBinding.setFooterListener(() -> {
            if (hasMore() && canLoadMore()) {
                startRefresh(1002, false);
            }
        });
        
        // A null listener leaves the binding's adapter listener untouched.
        SimpleRecyclerAdapter.ItemEventListener itemEventListener = getItemListener();
        if(itemEventListener != null) {
            dataBinding.setAdapterListener(itemEventListener);
        }

        // The default getLayoutManager already builds the default manager; this fallback covers
        // subclasses that override it and return null.
        layoutManager = getLayoutManager();
        if (layoutManager == null) {
            layoutManager = createDefaultLinearLayoutManager();
        }
        dataBinding.recyclerView.setLayoutManager(layoutManager);

        // The default listener is LoadMoreScrollListener, so a subclass that returns its own
        // listener here replaces scroll-driven loading of the next page.
        RecyclerView.OnScrollListener listener = getScrollListener(layoutManager);
        if (listener == null) {
            listener = createScrollListener(layoutManager);
        }
        dataBinding.setScrollListener(listener);
        return dataBinding.getRoot();
    }

    protected RecyclerView.OnScrollListener getScrollListener(LinearLayoutManager layoutManager) {
        return createScrollListener(layoutManager);
    }

    private RecyclerView.OnScrollListener createScrollListener(LinearLayoutManager layoutManager) {
        return new LoadMoreScrollListener(this, layoutManager);
    }

    /**
     * Package-private so LoadMoreScrollListener can call it. It is true for refresh types 1 and 2:
     * the default type 1 gives true, type 3 gives false.
     */
    final boolean canLoadMore() {
        int refreshType = getRefreshType();
        if (refreshType == 1 ||
                refreshType == 2) {
            return true;
        }
        return false;
    }
    
    /**
     * True for refresh types 1 and 3, so type 2 hides pull refresh.
     */
    private boolean canPullRefresh() {
        int refreshType = getRefreshType();
        if (refreshType == 1 ||
                refreshType == 3) {
            return true;
        }
        return false;
    }
    
    protected LinearLayoutManager getLayoutManager() {
        return createDefaultLinearLayoutManager();
    }

    /**
     * Returns null before an adapter is attached. Any attached adapter must be a
     * SimpleRecyclerAdapter, or the cast throws ClassCastException.
     */
    public SimpleRecyclerAdapter getAdapter() {
        RecyclerView recyclerView = getRecycleView();
        if (recyclerView != null) {
            return (SimpleRecyclerAdapter) recyclerView.getAdapter();
        }
        return null;
    }

    /**
     * Returns null while no adapter is attached, so callers must check the result.
     */
    protected RecyclerItemStore getSimpleDataBuilder() {
        if (getAdapter() == null) {
            return null;
        }
        return getAdapter().getDataSource();
    }

    /**
     * The default 1 enables both pull refresh and load-more.
     */
    @PullRefreshFeatures.PullRefreshType
    protected int getRefreshType() {
        return 1;
    }

    protected abstract SimpleRecyclerAdapter.ItemEventListener getItemListener();

    
    private LinearLayoutManager createDefaultLinearLayoutManager() {
        return new NoScrollLinearLayoutManager(this, getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(OrientationUtils.isLargeScreen()) {
            // Only the ids listed by getPadAdaptIds are touched; the default empty array makes
            // this a no-op.
            tryAdaptPad(view);
        }
    }

    /**
     *  适配平板
     */
    public void tryAdaptPad(View view) {
        int[] needAdaptIds  = getPadAdaptIds();
        
        if (needAdaptIds.length == 0) {
            return;
        }

        for (int id : needAdaptIds) {
            adaptPad(view, id);
        }
    }
    
    public int[] getPadAdaptIds(){
        return new int[0];
    }

    private void adaptPad(View rootView,int id) {
        if(rootView == null){
            return;
        }
        try {
            // If the id is not found, view is null and view.getParent() throws; the catch prints
            // it, so one bad id does not stop the remaining ids.
            View view = rootView.findViewById(id);
            UiUtils.setSizeIfChanged(view, LayoutUtils.shortSide, -3);
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent != null && parent instanceof LinearLayout){
                // This constructor copies only width and height from the existing params, so the
                // size set above is kept while gravity centres the view horizontally inside the
                // LinearLayout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view.getLayoutParams());
                params.gravity = Gravity.CENTER_HORIZONTAL;
                view.setLayoutParams(params);
            }
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }
}
