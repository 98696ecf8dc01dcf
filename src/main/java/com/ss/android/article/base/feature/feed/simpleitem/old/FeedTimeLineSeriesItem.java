/*
 * Binds a full-width feed card that holds a title and a horizontal, center-snapping list of series
 * entries built from the model's data store. On a full bind it reuses or creates the nested
 * adapter, pushes the latest data into it, and wires scroll, click and snap behaviour. It then
 * picks the content view or the empty view from the blank types. Taps in the nested list reach the
 * outer card through FeedTimeLineSeriesClickListener, which records the sub-position and clicks
 * the nested RecyclerView.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.FeedTimeLineSeriesListModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.grid.GridSpanHelper;
import com.ss.android.globalcard.util.CenterSnapHelper;

import java.util.List;

public final class FeedTimeLineSeriesItem extends SimpleItem<FeedTimeLineSeriesListModel> {

    public FeedTimeLineSeriesItem(FeedTimeLineSeriesListModel model , boolean animEnable) {
        super(model , animEnable);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new FeedTimeLineSeriesHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder1 , int position , List payloads) {
        if (holder1 == null || mModel == null){
            return;
        }
        FeedTimeLineSeriesHolder holder = ((FeedTimeLineSeriesHolder) holder1);
        // The span setting and the show report run on every bind, payload binds included, because
        // they come before the payload check.
        GridSpanHelper.applyFullSpan(mLayoutManager , holder1.itemView);
        mModel.reportShowEvent();
        if (payloads == null || payloads.isEmpty()) {
            if (holder == null || mModel == null){
                return;
            }
            if (holder.recyclerView != null){
                RecyclerItemStore dataBuilder = mModel.getSimpleDataBuilder();
                SimpleRecyclerAdapter adapter = null;
                // A recycled holder keeps its adapter and layout manager, so only the first bind
                // of a view creates them. Later binds rely on updateDataSource below to swap in
                // this model's data.
                if (holder.recyclerView.getAdapter() != null) {
                    adapter = (SimpleRecyclerAdapter) holder.recyclerView.getAdapter();
                } else {
                    LinearLayoutManager layoutManager =
                            new LinearLayoutManager(holder.recyclerView.getContext() , LinearLayoutManager.HORIZONTAL , false);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    adapter = new SimpleRecyclerAdapter(holder.recyclerView, mModel.getSimpleDataBuilder());
                    holder.recyclerView.setAdapter(adapter);
                }
                // A new listener is set on each bind because the recycled view may now belong to a
                // different item, and clicks must report to this one.
                adapter.setItemListener(new FeedTimeLineSeriesClickListener(this, holder));
                adapter.updateDataSource(dataBuilder);
                if (mModel.scrollListener != null) {
                    // addOnScrollListener appends, so the listener is removed first to keep
                    // rebinding the same recycled view from adding it again each time.
                    holder.recyclerView.removeOnScrollListener(mModel.scrollListener);
                    holder.recyclerView.addOnScrollListener(mModel.scrollListener);
                }
                holder.recyclerView.setOnClickListener(getOnItemClickListener());
                // Any fling listener left from an earlier bind is cleared before a fresh
                // CenterSnapHelper is attached; a new helper is created on every full bind.
                if (holder.recyclerView.getOnFlingListener() != null) {
                    holder.recyclerView.setOnFlingListener(null);
                }
                CenterSnapHelper helper = new CenterSnapHelper();
                helper.attachToRecyclerView(holder.recyclerView);
            }
            if (holder.titleView != null){
                if (mModel.card_content != null && !TextUtils.isEmpty(mModel.card_content.title)) {
                    UiUtils.setVisibilityIfChanged(holder.titleView, View.VISIBLE);
                    holder.titleView.setText(mModel.card_content.title);
                } else {
                    // INVISIBLE rather than GONE keeps the space the title takes in the layout
                    // when there is no title.
                    UiUtils.setVisibilityIfChanged(holder.titleView, View.INVISIBLE);
                }
            }
            if (holder.contentView != null && holder.emptyView != null) {
                // When both blank types are 0, only the empty view is shown. Any other combination
                // shows the content instead.
                if (getCurBlankType() == 0 && getNextBlankType() == 0) {
                    UiUtils.setVisibilityIfChanged(holder.emptyView, View.VISIBLE);
                    UiUtils.setVisibilityIfChanged(holder.contentView, View.GONE);
                }else{
                    UiUtils.setVisibilityIfChanged(holder.emptyView, View.GONE);
                    UiUtils.setVisibilityIfChanged(holder.contentView, View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_FEED_TIME_LINE_SERIES;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.i4;
    }

    public static final class FeedTimeLineSeriesHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TextView titleView;
        /**
         * Container that is swapped with emptyView according to the blank types.
         */
        View contentView;
        View emptyView;

        public FeedTimeLineSeriesHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.t4);
            titleView = (TextView) itemView.findViewById(R.id.hx);
            contentView = itemView.findViewById(R.id.t3);
            emptyView = itemView.findViewById(R.id.abh);
        }
    }
}
