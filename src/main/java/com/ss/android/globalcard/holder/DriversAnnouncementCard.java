/*
 * Feed text card for drivers announcements that adds a vertical nested list of announcement rows
 * below the text bound by FeedTextAdapter. On a full bind it reuses or creates the inner adapter
 * and loads the model's item store. A row tap goes to AnnouncementItemClickListener, which sets
 * the sub position and id on this card and clicks the outer item view, so the same item click
 * listener handles both row taps and whole-card taps.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.globalcard.simplemodel.DriversAnnouncementModel;

import java.util.List;

/**
 * 车友号公告卡片
 */
public final class DriversAnnouncementCard extends FeedTextAdapter<DriversAnnouncementModel> {

    public static final class DriversAnnouncementHolder extends FeedTextAdapter.TextViewHolder {
        public RecyclerView listView;

        /**
         * The inherited text views are set up by the FeedTextAdapter holder; this adds the
         * announcement list.
         */
        public DriversAnnouncementHolder(View view) {
            super(view);
            listView = view.findViewById(R.id.a_y);
        }
    }

    public DriversAnnouncementCard(DriversAnnouncementModel model, boolean isChaos) {
        super(model, isChaos);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new DriversAnnouncementHolder(view);
    }

    @Override
    public int getViewType() {
        return ViewTypes.DRIVERS_ANNOUNCEMENT;
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // The base text binding runs first on every bind, partial ones included, and before this
        // method's null checks.
        super.bindView(viewHolder, position, payloads);
        if (viewHolder == null || mModel == null || viewHolder.itemView == null) {
            return;
        }
        if (viewHolder instanceof DriversAnnouncementHolder) {
            // Partial updates stop after the base text binding.
            if (payloads != null && !payloads.isEmpty()) {
                return;
            }
            // Reported on every full bind, including rebinds of recycled views.
            mModel.reportShowEvent();
            final DriversAnnouncementHolder holder = (DriversAnnouncementHolder) viewHolder;
            if (holder.listView == null) {
                return;
            }
            RecyclerItemStore store = mModel.getSimpleDataBuilder();
            SimpleRecyclerAdapter adapter;
            // A recycled holder keeps its adapter; the vertical, non-reversed layout manager is
            // set only the first time.
            if (holder.listView.getAdapter() != null) {
                adapter = (SimpleRecyclerAdapter) holder.listView.getAdapter();
            } else {
                LinearLayoutManager layoutManager = new LinearLayoutManager(holder.listView.getContext(), LinearLayoutManager.VERTICAL, false);
                holder.listView.setLayoutManager(layoutManager);
                adapter = new SimpleRecyclerAdapter(holder.listView, store);
                holder.listView.setAdapter(adapter);
            }
            // A new listener is set on each bind so row taps reach this card and holder. Unlike
            // the activity card, no spacing decoration is added.
            adapter.setItemListener(new AnnouncementItemClickListener(this,holder));
            adapter.updateDataSource(store);
            // AnnouncementItemClickListener triggers this listener through performClick.
            holder.itemView.setOnClickListener(getOnItemClickListener());
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.kr;
    }
}
