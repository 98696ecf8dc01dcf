/*
 * Builds the root view for a paged list screen. It inflates a data-bound layout and gives it a
 * footer model, an item event listener, a vertical layout manager and a scroll listener, then
 * returns the layout's root. Subclasses supply the item listener through createAdapterBuilder and
 * may replace the scroll listener by overriding createScrollListener. Both the footer callback and
 * the default scroll listener ask for the next page with startRefresh(1002, false), and only while
 * hasMore() is true. The adapter accessors read the adapter back from the bound recycler view, so
 * they return null until initRootView has set binding.
 */
package com.ss.android.article.base.autocomment.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.databinding.FooterListBinding;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.framework.BasePageFragment;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.simpleadapter.scroll.LinearEdgeListener;
import com.ss.android.globalcard.util.FooterModelFactory;

public abstract class BaseRecyclerListFragment<T> extends BasePageFragment<T> {

    /**
     * Set in initRootView; getRecycleView treats a null value here as meaning there is no view
     * yet.
     */
    protected FooterListBinding binding;
    protected LinearLayoutManager layoutManager;

    @Override
    protected View initRootView(LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = (FooterListBinding) DataBindingUtil.inflate(inflater, R.layout.jo, container, false);
        binding.setFooter(FooterModelFactory.createFooterModel(getContext()));
        // The footer callback sends the same next-page request as the scroll listener and does
        // nothing once hasMore() is false.
        binding.setFooterState(() -> {
            if(hasMore()) {
                startRefresh(1002, false);
            }
        });

        SimpleRecyclerAdapter.ItemEventListener itemListener = createAdapterBuilder();
        binding.setItemModel(itemListener);

        // The layout manager is created before the scroll listener because the listener is built
        // around this same instance, which the recycler view also uses.
        layoutManager = createLayoutManager();
        if(layoutManager == null) {
            layoutManager = createLayoutManager();
        }
        binding.recyclerView.setLayoutManager(layoutManager);
        RecyclerView.OnScrollListener loadMoreListener = createScrollListener(layoutManager);
        // If a subclass override returns null, the default load-more listener is used instead, so
        // the list always gets a scroll listener.
        if(loadMoreListener == null){
            loadMoreListener = createLoadMoreListener(layoutManager);
        }
        binding.setScrollListener(loadMoreListener);

        return binding.getRoot();
    }

    /**
     * Hook for subclasses; the default is the load-more listener below. An override may return
     * null, because initRootView then falls back to the default.
     */
    protected RecyclerView.OnScrollListener createScrollListener(LinearLayoutManager layoutManager) {
        return createLoadMoreListener(layoutManager);
    }

    private RecyclerView.OnScrollListener createLoadMoreListener(LinearLayoutManager layoutManager) {
        // onLoadMore is final here, so a subclass changes paging by overriding
        // createScrollListener rather than this listener.
        return new LinearEdgeListener(layoutManager) {
            @Override
            public final void onLoadMore() {
                if(hasMore()){
                    startRefresh(1002, false);
                }
            }
        };
    }

    /**
     * Returns the manager attached to the current recycler view, or a new one while it has none.
     */
    protected final LinearLayoutManager getLayoutManager() {
        // When there is no view, the new manager returned is not attached to anything and is not
        // stored in the layoutManager field.
        RecyclerView recyclerView = getRecycleView();
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return (LinearLayoutManager) recyclerView.getLayoutManager();
        }
        return createLayoutManager();
    }

    @Override
    protected RecyclerView getRecycleView() {
        if(binding == null) {
            return null;
        }
        return binding.recyclerView;
    }

    /**
     * Each call builds a new manager, and nothing here caches it.
     */
    private LinearLayoutManager createLayoutManager() {
        return new NonScrollableLinearLayoutManager(this, getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected abstract SimpleRecyclerAdapter.ItemEventListener createAdapterBuilder();

    /**
     * The cast expects the adapter set through the binding to be a SimpleRecyclerAdapter; any
     * other adapter type throws ClassCastException.
     */
    protected final SimpleRecyclerAdapter getAdapter() {
        RecyclerView recyclerView = getRecycleView();
        if(recyclerView != null){
            return (SimpleRecyclerAdapter) recyclerView.getAdapter();
        }
        return null;
    }

    /**
     * Returns null while no adapter exists.
     */
    protected final RecyclerItemStore getAdapterItems() {
        if(getAdapter() == null) {
            return null;
        }
        return getAdapter().getDataSource();
    }

    /**
     * Hands the adapter its own data source again, so changes made to the store from
     * getAdapterItems reach the list; it does nothing when there is no adapter.
     */
    protected final void refreshAdapterData() {
        if(getAdapter() != null){
            getAdapter().updateDataSource(getAdapterItems());
        }
    }

}
