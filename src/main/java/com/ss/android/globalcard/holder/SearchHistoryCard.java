/*
 * Renders a feed card that lists search history entries in a nested vertical RecyclerView and
 * routes every tap through the card's own item view. bindView handles two cases: a full bind,
 * which sets visibility and the button label, and a partial bind whose first payload is a
 * replacement List for the model's history. Both cases end in bindHistoryList, which rebuilds the
 * nested adapter and wires the listeners. Taps on a nested item or on the button record a sub-id
 * on the card (items also record a sub-position) and then call performClick on itemView, whose
 * listener comes from getOnItemClickListener.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.SearchSearchHistoryModel;
import com.ss.android.globalcard.util.DebouncedClickListener;

import java.util.List;

public final class SearchHistoryCard extends FeedItemAdapter<SearchSearchHistoryModel> {

    public SearchHistoryCard(SearchSearchHistoryModel model, boolean isAutoBindModel) {
        super(model, isAutoBindModel);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new SearchHistoryViewHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // A null model or holder, or a holder of another type, leaves the view untouched.
        if (mModel == null || viewHolder == null) {
            return;
        }
        if (!(viewHolder instanceof SearchHistoryViewHolder)) {
            return;
        }

        SearchHistoryViewHolder holder = (SearchHistoryViewHolder) viewHolder;
        if (holder.itemView == null || holder.itemView.getContext() == null) {
            return;
        }

        // An empty payload list means a full bind, and any payload means a partial update.
        if (payloads == null || payloads.isEmpty()) {
            // With no history entries, only the header container and the list are hidden here, and
            // itemView's own visibility is left as it is.
            if (mModel.mSearchHistoryList == null || mModel.mSearchHistoryList.isEmpty()) {
                UiUtils.setVisibilityIfChanged(holder.historyContainer, View.GONE);
                UiUtils.setVisibilityIfChanged(holder.recyclerView, View.GONE);
            } else {
                UiUtils.setVisibilityIfChanged(holder.itemView, View.VISIBLE);
                UiUtils.setVisibilityIfChanged(holder.recyclerView, View.VISIBLE);
                bindHistoryList(holder);
                // The button label follows isShowAll: one text when the full list is shown, the
                // other text otherwise.
                if (mModel.isShowAll) {
                    holder.clearButton.setText("清除搜索记录");
                } else {
                    holder.clearButton.setText("全部搜索记录");
                }
            }
        } else {
            // Only a List in the first payload slot is used. It replaces the model's history
            // before the rebind, and payloads of any other type change nothing.
            if (payloads.get(0) instanceof List) {
                mModel.mSearchHistoryList = (List) payloads.get(0);
                bindHistoryList(holder);
            }
        }

    }

    /**
     * Hides the whole item when the history is empty. Otherwise it shows the header container only
     * for more than two entries (three entries show it, two hide it). On every call it builds a
     * fresh LinearLayoutManager and a SimpleRecyclerAdapter from the model's data builder.
     */
    private void bindHistoryList(SearchHistoryViewHolder holder) {
        if (holder == null || holder.recyclerView == null) {
            return;
        }

        if (mModel.mSearchHistoryList == null || mModel.mSearchHistoryList.isEmpty()) {
            UiUtils.setVisibilityIfChanged(holder.itemView, View.GONE);
            return;
        }
        UiUtils.setVisibilityIfChanged(holder.itemView, View.VISIBLE);
        if (mModel.mSearchHistoryList.size() > 2) {
            UiUtils.setVisibilityIfChanged(holder.historyContainer, View.VISIBLE);
        } else if (mModel.mSearchHistoryList.size() <= 2) {
            UiUtils.setVisibilityIfChanged(holder.historyContainer, View.GONE);
        }

        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        final SimpleRecyclerAdapter simpleRecyclerAdapter = new SimpleRecyclerAdapter(holder.recyclerView, mModel.getSimpleDataBuilder());
        simpleRecyclerAdapter.setItemListener(new SimpleRecyclerAdapter.ItemEventListener() {
            @Override
            public final void onItemClick(RecyclerView.ViewHolder tViewHolder, int position, int id) {
                // The nested position and view id are stored on the card before the click, so the
                // item-click listener reads them.
                SearchHistoryCard.this.setSubPos(position);
                SearchHistoryCard.this.setSubId(id);
                holder.itemView.performClick();
            }
        });
        holder.recyclerView.setAdapter(simpleRecyclerAdapter);

        // The performClick calls in both listeners reach this listener. Without it, nested taps
        // and button taps would reach no handler.
        holder.itemView.setOnClickListener(getOnItemClickListener());
        // The button reports the container's id R.id.aew as the sub-id, not its own id, and leaves
        // the sub-position as it was last set.
        holder.clearButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onSingleClick(View v) {
                SearchHistoryCard.this.setSubId(R.id.aew);
                holder.itemView.performClick();
            }
        });
    }

    @Override
    public final int getViewType() {
        return ViewTypes.SEARCH_HISTORY;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.mm;
    }

    /**
     * Holds the nested list, the header container whose id doubles as the button's sub-id, and the
     * button itself.
     */
    public final class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public LinearLayout historyContainer;
        public TextView clearButton;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.aev);
            historyContainer = itemView.findViewById(R.id.aew);
            clearButton = itemView.findViewById(R.id.aex);
        }
    }
}
