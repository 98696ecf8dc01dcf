/*
 * RecyclerView adapter that lists catalog entries as rows showing a zero-padded 1-based index and
 * a title. Rows carry their bound position as a view tag, and the adapter itself is the click
 * listener for every row, reading that tag back to tell the registered listener which entry was
 * tapped.
 */
package com.ss.android.article.base.feature.detail2.catalog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.article.base.feature.model.CataLogModel;
import com.ss.android.autoprice.R;

import java.util.List;

public final class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.CatalogViewHolder> implements View.OnClickListener {
    /**
     * While this is null, row clicks do nothing.
     */
    private CatalogAdapter.OnItemClickListener itemClickListener = null;
    List<CataLogModel> models;
    LayoutInflater inflater;

    public CatalogAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }


    /**
     * Stores the list reference as given; callers must notify the adapter themselves for the
     * RecyclerView to redraw.
     */
    public final void setModels(List<CataLogModel> list) {
        models = list;
    }

    @Override
    public final int getItemCount() {
        // A null or empty list shows no rows.
        return CollectionUtils.isEmpty(models) ? 0 : models.size();
    }


    @Override
    public final void onBindViewHolder(CatalogAdapter.CatalogViewHolder catalogViewHolder, int position) {
        CatalogViewHolder holder = catalogViewHolder;
        if (!CollectionUtils.isEmpty(models)) {
            CataLogModel model = models.get(position);
            // two-digit, 1-based index
            holder.indexView.setText(position < 9 ? "0" + (position + 1) : String.valueOf(position + 1));
            holder.titleView.setText(model.title);
            // The tag holds the position at bind time; onClick reads it back, so a row's tag
            // updates only when the row is rebound.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public final void onClick(View view) {
        if (itemClickListener != null) {
            // The tag is unboxed to the int position stored in onBindViewHolder.
            itemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public final void setOnItemClickListener(CatalogAdapter.OnItemClickListener onItemClickLis) {
        itemClickListener = onItemClickLis;
    }

    @Override
    public final CatalogAdapter.CatalogViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated with no parent, and every holder shares this adapter as its click
        // listener.
        CatalogAdapter.CatalogViewHolder viewholder = new CatalogAdapter.CatalogViewHolder(inflater.inflate(R.layout.gm, null));
        viewholder.itemView.setOnClickListener(this);
        return viewholder;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Caches the title and index TextViews so binding skips findViewById.
     */
    final class CatalogViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView indexView;

        public CatalogViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.a1i);
            indexView = (TextView) view.findViewById(R.id.a1h);
        }
    }
}
