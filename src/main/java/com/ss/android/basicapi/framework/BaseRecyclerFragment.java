/*
 * Fragment base that inflates a data-bound pinned recycler layout and configures it once the
 * activity exists. The order is the subclass setup hook, the layout manager, the hidden shadow,
 * then the item store and a click listener that routes to onBindItem.
 */
package com.ss.android.basicapi.framework;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.event.EventFragment;
import com.ss.android.globalcard.binding.PinnedRecyclerBinding;

public abstract class BaseRecyclerFragment  extends EventFragment {

    protected PinnedRecyclerBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.jj, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onInitView runs before the layout manager is set, so subclasses can prepare state that
        // createLayoutManager relies on.
        onInitView();
        binding.recyclerView.setLayoutManager(createLayoutManager());
        binding.recyclerView.setShadowVisible(false);
        // binding was assigned in onCreateView, which the fragment lifecycle runs before
        // onActivityCreated.
        RecyclerItemStore store = createAdapter();
        binding.setAdapterModel(store);
        binding.setAdapterListener(new AdapterListener(this));
    }

    /**
     * 在设置LayoutManager之前调用的初始化回调
     */
    protected void onInitView() {
    }

    /**
     * 列表item事件回调
     */
    protected abstract void onBindItem(RecyclerView.ViewHolder holder, int index);

    /**
     * Defaults to a vertical LinearLayoutManager; override this to change the layout.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected abstract RecyclerItemStore createAdapter();
}
