/*
 * Lays adapter positions out as headers, then the inner adapter's rows, then footers, and
 * translates positions and view types between that layout and the inner adapter. Header and footer
 * types are negative numbers derived from their list index, which tells them apart from inner
 * types; their holders wrap the stored views and are never bound. Changes the inner adapter
 * reports are passed on shifted by the header count.
 */
package com.ss.android.mine.message.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views before its rows and footer views after them.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types run upward from -100000 by index, footer types from -200000; inner adapter
     * types must stay out of these ranges, or onCreateViewHolder would return a header or footer
     * holder for them.
     */
    private static final int TYPE_HEADER_BASE = -100000;
    private static final int TYPE_FOOTER_BASE = -200000;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public HeaderFooterAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        // Keeps this adapter's notifications in step with the inner one's; without it, changes to
        // the inner data would not refresh the list.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // With 2 headers, an insert at inner position 3 is announced at position 5.
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }
        });
    }

    public void addHeader(View view) {
        // A view already present is ignored, so one view never takes two header positions.
        if (view != null && !headers.contains(view)) {
            headers.add(view);
            notifyDataSetChanged();
        }
    }

    /**
     * At most one footer: each call replaces the previous one, and null just removes it.
     */
    public void setFooter(View view) {
        footers.clear();
        if (view != null) {
            footers.add(view);
        }
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + innerAdapter.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            // For example, the second header (position 1) gets type -99999.
            return TYPE_HEADER_BASE + position;
        }
        int innerPosition = position - headers.size();
        if (innerPosition < innerAdapter.getItemCount()) {
            return innerAdapter.getItemViewType(innerPosition);
        }
        // With 1 header and 5 inner rows, position 6 gives innerPosition 5 and type -200000 + 0.
        return TYPE_FOOTER_BASE + innerPosition - innerAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses getItemViewType: type -99999 maps back to header index 1, while the headers
        // list still has at least 2 views.
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headers.size()) {
            return new FixedViewHolder(headers.get(viewType - TYPE_HEADER_BASE));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footers.size()) {
            return new FixedViewHolder(footers.get(viewType - TYPE_FOOTER_BASE));
        }
        // Every other type belongs to the inner adapter.
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are shown as they are; the inner adapter never sees these
        // holders.
        if (holder instanceof FixedViewHolder) {
            return;
        }
        // Removing the header count gives the inner adapter its own position back, so position 2
        // with 2 headers binds inner row 0.
        innerAdapter.onBindViewHolder(holder, position - headers.size());
    }

    /**
     * Only wraps a header or footer view; it carries no data to bind.
     */
    static final class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
