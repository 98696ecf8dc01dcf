/*
 * Binds the forum entrance card in the feed: a title, a show-more label and icon, and either a
 * horizontal list of forum entries or an empty-state layout. bindView does the full bind only when
 * no payload list is given. It chooses the branch by whether the model's content_list is empty,
 * and wires the four click listener classes with this item and the holder, so they read the model
 * at click time. The nested holder looks up its views once when created, and bindView reuses the
 * inner list's adapter across rebinds.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.grid.GridSpanHelper;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.globalcard.simplemodel.FeedDriversCircleEntranceModelV3;

import java.util.HashMap;
import java.util.List;

public final class ForumCardItem extends FeedTextAdapter<FeedDriversCircleEntranceModelV3> {
    @Override
    protected int getLayoutId() {
        return R.layout.kv;
    }

    public ForumCardItem(FeedDriversCircleEntranceModelV3 feedDriversCircleEntranceModelV3, boolean showMargin) {
        super(feedDriversCircleEntranceModelV3, showMargin);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View v) {
        return new ForumCardHolder(v);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder rawHolder, int position, List list) {
        super.bindView(rawHolder, position, list);
        // The base bind above runs first regardless; holders of any other type get nothing more.
        if (rawHolder != null && this.mModel != null && (rawHolder instanceof ForumCardHolder)) {
            ForumCardHolder holder = (ForumCardHolder) rawHolder;
            GridSpanHelper.applyFullSpan(this.mLayoutManager, holder.itemView);
            // A non-empty payload list marks a partial update, for which nothing beyond the base
            // bind is redone here.
            if (list == null || list.isEmpty()) {
                this.mModel.reportShowEvent();
                holder.titleView.setText(this.mModel.title);
                holder.showMoreView.setText(this.mModel.show_more);
                if (this.mModel.content_list == null || this.mModel.content_list.isEmpty()) {
                    UiUtils.setVisibilityIfChanged(holder.emptyLayout, View.VISIBLE);
                    UiUtils.setVisibilityIfChanged(holder.contentList, View.GONE);
                    UiUtils.setVisibilityIfChanged(holder.contentLayout, View.GONE);
                    holder.emptyTitleView.setText(this.mModel.title);
                    // The empty layout opens the model's open_url instead of listing entries.
                    holder.emptyLayout.setOnClickListener(new ForumCardTitleClickListener(this, holder));
                    // The empty-state card is reported only once per model
                    if (!this.mModel.addInterestCircleHaveShowReportEvent) {
                        HashMap<String, String> append_i_src = new HashMap<>();
                        GlobalCardModuleCallbacks.getEventCallback().logEvent("add_interested_forum_card", "104454", append_i_src);
                        // The flag lives on the model, so recycling or rebinding the holder does
                        // not log the event again.
                        this.mModel.addInterestCircleHaveShowReportEvent = true;
                    }
                } else {
                    UiUtils.setVisibilityIfChanged(holder.contentList, View.VISIBLE);
                    if (holder.contentList != null) {
                        SimpleRecyclerAdapter adapter = null;
                        // A recycled holder keeps its adapter, so only a holder's first bind sets
                        // the horizontal layout manager (orientation 0) and creates the adapter.
                        if (holder.contentList.getAdapter() != null) {
                            adapter = (SimpleRecyclerAdapter) holder.contentList.getAdapter();
                        } else {
                            holder.contentList.setLayoutManager(new LinearLayoutManager(holder.contentList.getContext(), 0, false));
                            adapter = new SimpleRecyclerAdapter(holder.contentList, this.mModel.getSimpleDataBuilder());
                            holder.contentList.setAdapter(adapter);
                        }
                        // The listener is replaced on every bind so clicks refer to the item now
                        // bound, not one from before recycling.
                        adapter.setItemListener(new ForumCardContentClickListener(this, holder));
                        holder.contentList.setOnClickListener(getOnItemClickListener());
                        // The data source is pushed even to a freshly built adapter, so a reused
                        // adapter shows the current model's entries.
                        adapter.updateDataSource(this.mModel.getSimpleDataBuilder());
                    }
                    UiUtils.setVisibilityIfChanged(holder.emptyLayout, View.GONE);
                    UiUtils.setVisibilityIfChanged(holder.contentLayout, View.VISIBLE);
                }
                // These two listeners are attached in both branches, after the visibility switch.
                holder.showMoreView.setOnClickListener(new ForumCardMoreClickListener(this, holder));
                holder.moreIconView.setOnClickListener(new ForumCardBottomClickListener(this, holder));
            }
        }
    }

    @Override
    public int getViewType() {
        return ViewTypes.DRIVERS_CIRCLE_ENTRANCE_V3;
    }

    /**
     * Caches the card's views; contentList is also null-checked in bindView before use.
     */
    public static final class ForumCardHolder extends RecyclerView.ViewHolder {
        public RelativeLayout contentLayout;
        public RecyclerView contentList;
        public LinearLayout emptyLayout;
        public TextView emptyTitleView;
        public ImageView moreIconView;
        public TextView showMoreView;
        public TextView titleView;

        public ForumCardHolder(View view) {
            super(view);
            this.contentList = (RecyclerView) view.findViewById(R.id.aa2);
            this.titleView = (TextView) view.findViewById(R.id.a_z);
            this.showMoreView = (TextView) view.findViewById(R.id.aa0);
            this.moreIconView = (ImageView) view.findViewById(R.id.aa1);
            this.emptyLayout = (LinearLayout) view.findViewById(R.id.aaa);
            this.emptyTitleView = (TextView) view.findViewById(R.id.aab);
            this.contentLayout = (RelativeLayout) view.findViewById(R.id.aa_);
        }
    }
}
