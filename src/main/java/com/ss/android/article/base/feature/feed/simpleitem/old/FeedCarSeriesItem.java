/*
 * Binds a car-series feed card: a title, a nested list whose data the model builds, and a switch
 * between content and blank view that depends on the blank types of this item and the next one.
 * bindView checks the model, reports the show event, applies the full span, fills or hides the
 * title, sets up or reuses the nested adapter and then chooses content or blank. The holder looks
 * its views up once. The nested list keeps its layout manager and adapter across rebinds, so only
 * the data source and the listeners change per bind.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.FeedCarSeriesModel;
import com.ss.android.autoprice.R;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.grid.GridSpanHelper;

import java.util.List;

public final class FeedCarSeriesItem extends SimpleItem<FeedCarSeriesModel> {

    /**
     * showNegativeFeedback is passed unchanged to the base item.
     */
    public FeedCarSeriesItem(FeedCarSeriesModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View itemView) {
        return new CarSeriesHolder(itemView);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, final int position, final
    List payloads) {
        // The cast expects a holder made by createHolder; a holder of another type throws
        // ClassCastException before any null check runs.
        CarSeriesHolder viewHolder = (CarSeriesHolder) holder;
        // Without a model, card content or series list nothing is bound, so a recycled holder
        // keeps showing what it showed before.
        if (viewHolder == null
                || mModel == null
                || mModel.card_content == null
                || mModel.card_content.series_list == null) {
            return;
        }
        // Sends the show event on every bind that gets past the null checks, including a rebind of
        // the same item.
        mModel.reportShowEvent();
        GridSpanHelper.applyFullSpan(mLayoutManager, viewHolder.itemView);

        // A null or empty title hides the view instead of leaving an empty line.
        if (TextUtils.isEmpty(mModel.title)) {
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(mModel.title);
        }

        // A layout without the nested list skips the whole list setup but still gets the content
        // and blank switch below.
        if (viewHolder.seriesList != null) {
            // The builder is fetched once and used both to create a new adapter and to refresh its
            // data.
            final RecyclerItemStore builder = mModel.getSimpleDataBuilder();
            SimpleRecyclerAdapter adapter;
            // The inner list's layout manager and adapter are set up only once per holder; later
            // binds reuse the adapter and only swap its data.
            if (viewHolder.seriesList.getAdapter() != null) {
                // The cast expects that any adapter already on this list was set by this method.
                adapter = (SimpleRecyclerAdapter) viewHolder.seriesList.getAdapter();
            } else {
                final LinearLayoutManager layoutManager = new NonScrollingLayoutManager(this, viewHolder.seriesList.getContext());
                viewHolder.seriesList.setLayoutManager(layoutManager);
                adapter = new SimpleRecyclerAdapter(viewHolder.seriesList, builder);
                viewHolder.seriesList.setAdapter(adapter);
            }
            // The listener is reset on every bind so clicks refer to the current item and holder,
            // not the one this holder was first bound to.
            adapter.setItemListener(new SeriesItemClickListener(this, viewHolder));
            adapter.updateDataSource(builder);
            // Clicks on the nested list view itself go to the same listener the card uses.
            viewHolder.seriesList.setOnClickListener(getOnItemClickListener());
        }
        // The content is shown only when neither this item nor the next one has a blank type;
        // otherwise only the blank view is shown.
        if (getCurBlankType() == 0 && getNextBlankType() == 0) {
            ViewUtils.setVisibility(viewHolder.contentView,View.VISIBLE);
            ViewUtils.setVisibility(viewHolder.blankView,View.GONE);
        } else {
            ViewUtils.setVisibility(viewHolder.contentView,View.GONE);
            ViewUtils.setVisibility(viewHolder.blankView,View.VISIBLE);
        }
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_SERIES;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.ut;
    }

    /**
     * Finds the card's views once per holder. findViewById gives null for an id the layout lacks,
     * and bindView skips the nested list in that case.
     */
    public static final class CarSeriesHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView titleView;
        public RecyclerView seriesList;
        public View blankView;
        public View contentView;

        public CarSeriesHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.u3);
            titleView = (TextView) itemView.findViewById(R.id.hx);
            seriesList = (RecyclerView) itemView.findViewById(R.id.b00);
            blankView = itemView.findViewById(R.id.t3);
            contentView = itemView.findViewById(R.id.abh);
        }
    }
}
