/*
 * Feed card that shows a drivers activity list as a two-column grid inside a nested RecyclerView
 * that spans the outer grid's full width. On a full bind it reuses or creates the inner adapter,
 * swaps the spacing decoration and loads the model's item store. A tap on an inner item reaches
 * ActivityItemClickListener, which writes mSubPos and mSubId on this card, clicks the inner list
 * view so the card's item click listener runs, and then calls reportActivityClick, which reads
 * mSubPos to log the tapped activity.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.decortation.GridSpacingItemDecoration;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.grid.GridSpanHelper;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.DriversActivityModel;

import java.util.List;

/**
 * 车友号活动卡片
 */
public final class DriversActivityCard extends FeedItemAdapter<DriversActivityModel> {

    public static final class DriversActivityHolder extends RecyclerView.ViewHolder {
        public RecyclerView listView;

        public DriversActivityHolder(View view) {
            super(view);
            listView = view.findViewById(R.id.a_v);
        }
    }

    public DriversActivityCard(DriversActivityModel model, boolean isChaos) {
        super(model, isChaos);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new DriversActivityHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // A missing or empty activity_list binds nothing.
        if (viewHolder == null || mModel == null || mModel.activity_list == null || mModel.activity_list.isEmpty()) {
            return;
        }
        // Partial updates return before the show event is reported.
        if (payloads != null && !payloads.isEmpty()) {
            return;
        }
        if (viewHolder instanceof DriversActivityHolder) {
            DriversActivityHolder holder = (DriversActivityHolder) viewHolder;
            // Reported on every full bind, so rebinding a recycled view reports again.
            mModel.reportShowEvent();
            // Makes the card span all columns of the outer layout.
            GridSpanHelper.applyFullSpan(mLayoutManager, holder.itemView);
            if (holder.listView == null) {
                return;
            }

            RecyclerItemStore store = mModel.getSimpleDataBuilder();
            SimpleRecyclerAdapter adapter;
            // A recycled holder keeps its adapter and layout manager; they are created only the
            // first time.
            if (holder.listView.getAdapter() != null) {
                adapter = (SimpleRecyclerAdapter) holder.listView.getAdapter();
            } else {
                holder.listView.setLayoutManager(new GridLayoutManager(holder.listView.getContext(), 2));
                adapter = new SimpleRecyclerAdapter(holder.listView, store);
                holder.listView.setAdapter(adapter);
            }
            // A new listener is set on each bind so clicks reach this card and this holder, not
            // ones from an earlier bind.
            adapter.setItemListener(new ActivityItemClickListener(this,holder));
            // Spacing scales with the screen's short side: 375 px gives 23 px spacing and 12 px
            // margin (23 * 12 / 23); 750 px gives 46 and 24.
            int decoration = (int) (LayoutUtils.getShortSide() * 23.0f / 375);
            int margin = (int) (decoration * 12.0f / 23);
            // The previous decoration is kept in the list view's tag; removing it first stops
            // decorations piling up and widening the gaps on each rebind. The tag must hold only
            // an ItemDecoration or this cast throws.
            RecyclerView.ItemDecoration oldDecoration = (RecyclerView.ItemDecoration)
                    holder.listView.getTag();
            if (oldDecoration != null) {
                holder.listView.removeItemDecoration(oldDecoration);
            }
            GridSpacingItemDecoration decor = new GridSpacingItemDecoration(decoration,
                    margin);
            holder.listView.setTag(decor);
            holder.listView.addItemDecoration(decor);

            // Data is loaded after the adapter and decoration are in place.
            adapter.updateDataSource(store);
            // This listener is what ActivityItemClickListener triggers through performClick.
            holder.listView.setOnClickListener(getOnItemClickListener());
        }

    }

    @Override
    public int getViewType() {
        return ViewTypes.DRIVERS_ACTIVITY;
    }

    /**
     * 上报当前子项（mSubPos）对应活动的点击事件
     */
    void reportActivityClick() {
        // Without a model or activity list no event is logged.
        if (mModel == null || mModel.activity_list == null) {
            return;
        }
        String title = "";
        String act_id = "";
        // An out-of-range mSubPos still logs, with empty title and act_id; for example mSubPos -1
        // logs "-1", "", "".
        if (mSubPos >= 0 && mSubPos < mModel.activity_list.size()) {
            title = mModel.activity_list.get(mSubPos).title;
            act_id = String.valueOf(mModel.activity_list.get(mSubPos).act_id);
        }
        // The position goes as a string; the other constant and the event name are passed as they
        // stand.
        GlobalCardModuleCallbacks.getEventCallback().logEventSimple("card_activity",
                mSubPos + "", "101490", title, act_id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kp;
    }
}
