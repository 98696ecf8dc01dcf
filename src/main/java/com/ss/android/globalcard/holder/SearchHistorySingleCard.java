/*
 * Renders one search history entry as a feed card that shows the entry's title, with the icon and
 * the container both passing taps to the card's item-click listener.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.SearchSearchHistorySingleModel;

import java.util.List;

public final class SearchHistorySingleCard extends FeedItemAdapter<SearchSearchHistorySingleModel> {
    public SearchHistorySingleCard(SearchSearchHistorySingleModel model, boolean isAutoBindModel) {
        super(model, isAutoBindModel);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new SearchHistorySingleViewHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // Bails out on a null model, a null holder or a holder of another type, so the cast below
        // never fails.
        if (mModel == null || viewHolder == null) {
            return;
        }

        if (!(viewHolder instanceof SearchHistorySingleViewHolder)) {
            return;
        }

        SearchHistorySingleViewHolder holder = (SearchHistorySingleViewHolder) viewHolder;
        if (holder.itemView == null || holder.itemView.getContext() == null) {
            return;
        }

        // Only a full bind, with no payloads, touches the views. Any non-empty payload list leaves
        // the text and listeners as they are.
        if (payloads == null || payloads.isEmpty()) {
            // An empty or null title keeps whatever text the view already holds.
            if (!TextUtils.isEmpty(mModel.title)) {
                holder.titleText.setText(mModel.title);
            }
            // The icon and the container both get the same item listener; the tapped view's id
            // tells a delete from a search.
            holder.iconView.setOnClickListener(getOnItemClickListener());
            holder.container.setOnClickListener(getOnItemClickListener());
        }
    }

    @Override
    public final int getViewType() {
        return ViewTypes.SEARCH_HISTORY_SINGLE;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.mn;
    }

    /**
     * Looks up the title, icon and container views once, when the holder is created, so each bind
     * can reuse them.
     */
    public final class SearchHistorySingleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView iconView;
        public RelativeLayout container;

        public SearchHistorySingleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.hx);
            iconView = itemView.findViewById(R.id.a6o);
            container = itemView.findViewById(R.id.aey);
        }
    }
}
