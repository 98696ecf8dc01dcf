/*
 * Base list adapter that keeps its items in an ArrayList and leaves view creation and binding to
 * subclasses through ViewHolder objects. getView stores each holder as a view tag and reuses it
 * when a recycled view has the same view type. Otherwise it creates a new holder.
 */
package com.ss.android.mediachooser.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ss.android.autoprice.R;

import java.util.ArrayList;
import java.util.List;

public abstract class TypedListAdapter<T> extends BaseAdapter {
    /**
     * Tag key under which each row view carries its ViewHolder.
     */
    private static final int viewHolderTagKey;
    protected ArrayList<T> items;

    public TypedListAdapter()
    {
    }

    protected abstract void bindViewHolder(int i, ViewHolder viewholder);

    protected abstract ViewHolder createViewHolder(int i, ViewGroup viewgroup);

    public int getCount()
    {
        if (items == null)
        {
            return 0;
        } else
        {
            return items.size();
        }
    }

    /**
     * Requires setItems to have run first and a position below getCount.
     */
    public T getItem(int i)
    {
        return items.get(i);
    }

    /**
     * The id is the position, so ids shift whenever the list changes.
     */
    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        ViewHolder holder;
        if (view != null)
        {
            // Recycled views are expected to carry a holder tagged by this adapter.
            holder = (ViewHolder)view.getTag(viewHolderTagKey);
            int j = getItemViewType(i);
            // A recycled view of another type needs a new holder
            if (holder.viewType != j)
            {
                // The recycled view is dropped and a fresh one is created for the new type.
                holder = createViewHolder(i, viewgroup);
                holder.viewType = j;
                setViewHolder(holder.view, holder);
            }
        } else
        {
            holder = createViewHolder(i, viewgroup);
            holder.viewType = getItemViewType(i);
            setViewHolder(holder.view, holder);
        }
        bindViewHolder(i, holder);
        return holder.view;
    }

    private static void setViewHolder(View view, ViewHolder holder)
    {
        view.setTag(viewHolderTagKey, holder);
    }

    public final void setItems(List<T> list)
    {
        // Copying the list means later changes to the caller's list do not reach the adapter until
        // setItems is called again.
        items = new ArrayList<T>(list);
        notifyDataSetChanged();
    }

    static 
    {
        viewHolderTagKey = R.id.bn;
    }
}
