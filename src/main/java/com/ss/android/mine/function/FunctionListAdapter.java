package com.ss.android.mine.function;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;

import java.util.List;

/**
 * Grid adapter whose items each build and bind their own inner view holder inside a shared item
 * view.
 */
public final class FunctionListAdapter extends RecyclerView.Adapter<FunctionListAdapter.ItemViewHolder> {
    private List<FunctionItem> items;
    private SparseIntArray layoutIds = new SparseIntArray();

    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        // holder created by the bound item for this item view
        private RecyclerView.ViewHolder cachedHolder;

        ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        ItemViewHolder functionViewHolder = holder;
        FunctionItem functionItem = getItem(position);
        // A position outside the list binds as a hidden view instead of failing.
        if (functionItem == null) {
            UiUtils.setVisibilityIfChanged(functionViewHolder.itemView, View.GONE);
            return;
        }
        UiUtils.setVisibilityIfChanged(functionViewHolder.itemView, View.VISIBLE);
        // The inner holder is reused on later binds, even when a different item is now bound to
        // this view.
        if (functionViewHolder.cachedHolder == null) {
            functionViewHolder.cachedHolder = functionItem.createViewHolder(functionViewHolder.itemView);
        }
        functionItem.bindViewHolder(functionViewHolder.cachedHolder);
    }

    @Override
    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Clearing layoutIds means the view types are registered again the next time getItemViewType
     * runs.
     */
    public final void setItems(List<FunctionItem> functionItems) {
        this.items = functionItems;
        // A null list is allowed and counts as zero items.
        this.layoutIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns null for out-of-range positions, which callers treat as an empty slot.
     */
    private FunctionItem getItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public final int getItemViewType(int position) {
        // Non-null items all share type 1; type 0 never gets a layout and falls through to an
        // empty plain View.
        if (getItem(position) != null) {
            // remember the layout to inflate for this view type
            this.layoutIds.put(1, R.layout.oi);
            return 1;
        }
        return 0;
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // SparseIntArray returns 0 for a missing key, so an unregistered type inflates nothing.
        int layoutId = this.layoutIds.get(viewType);
        if (layoutId != 0) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }
        return new ItemViewHolder(new View(parent.getContext()));
    }
}
