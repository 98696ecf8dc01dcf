/*
 * Feed card holding a title, a horizontally scrolling list of recommended car series, a relative
 * hot time and a dislike button. bindView feeds card_content.list into the inner list's adapter,
 * reusing the adapter already set on the holder when it is a SimpleRecyclerAdapter. It also hooks
 * up a SeriesListClickListener, so a tap on a series records its position and id on this item and
 * then clicks the inner list view, which reaches the item click listener. The show event is
 * reported on every bind.
 */
package com.ss.android.globalcard.garage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.util.RelativeTimeFormatter;
import com.ss.android.globalcard.simplemodel.garage.RecommendCarSeriesListModel;
import com.ss.android.globalcard.simplemodel.garage.RecommendCarSeriesSingleModel;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.utils.touch.TouchAreaHelper;

import java.util.List;

public final class RecommendSeriesListItem extends FeedItemAdapter<RecommendCarSeriesListModel> {

    public RecommendSeriesListItem(RecommendCarSeriesListModel model, boolean isAttachData) {
        super(model, isAttachData);
        setDisableDoubleClick(true);
        setMinClickInterval(800);
    }

    @Override
    public int getViewType() {
        return ViewTypes.RECOMMEND_CAR_SERIES_LIST;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new SeriesListHolder(view);
    }

    @Override
    protected void bindView(final RecyclerView.ViewHolder holder, int position, List payloads) {
        final SeriesListHolder seriesListHolder = (SeriesListHolder) holder;
        seriesListHolder.titleView.setText(mModel.title);
        if (mModel.card_content != null) {
            List<RecommendCarSeriesSingleModel> seriesList = mModel.card_content.list;
            // The adapter, the time text and the inner item listener are only touched when the
            // list has entries.
            if (seriesList != null && seriesList.size() != 0) {
                RecyclerItemStore itemStore = new RecyclerItemStore().addItems(seriesList);
                SimpleRecyclerAdapter seriesAdapter;
                RecyclerView.Adapter adapter = seriesListHolder.seriesList.getAdapter();

                // Reusing the holder's adapter swaps in the new items instead of attaching a new
                // adapter on each bind; the first bind of a holder creates and sets one.
                if (adapter instanceof SimpleRecyclerAdapter) {
                    seriesAdapter = (SimpleRecyclerAdapter) adapter;
                    seriesAdapter.updateDataSource(itemStore);
                } else {
                    seriesAdapter = new SimpleRecyclerAdapter(seriesListHolder.seriesList, itemStore);
                    seriesListHolder.seriesList.setAdapter(seriesAdapter);
                }

                // hot time is given in seconds; fall back to now when it can't be parsed
                long hotTimeMillis;
                try {
                    hotTimeMillis = Long.parseLong(mModel.getHotTime()) * 1000L;
                } catch (Exception e) {
                    hotTimeMillis = System.currentTimeMillis();
                }
                seriesListHolder.timeView.setText(RelativeTimeFormatter.formatRelativeTime(hotTimeMillis));

                // A new listener is made on each bind so it points at this item and at the holder
                // currently bound.
                seriesAdapter.setItemListener(new SeriesListClickListener(this, seriesListHolder));
            }
        }

        // The dislike button's touch area is enlarged within itemView, and the button shares the
        // item click listener with the inner list, whose performClick SeriesListClickListener
        // uses.
        TouchAreaHelper.expandTouchArea(seriesListHolder.dislikeButton, seriesListHolder.itemView);
        seriesListHolder.dislikeButton.setOnClickListener(getOnItemClickListener());
        seriesListHolder.seriesList.setOnClickListener(getOnItemClickListener());

        mModel.reportShowEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.m_;
    }

    public static final class SeriesListHolder extends RecyclerView.ViewHolder {
        public RecyclerView seriesList;
        TextView titleView;
        TextView timeView;
        public View dislikeButton;

        public SeriesListHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.hx);
            seriesList = (RecyclerView) view.findViewById(R.id.adv);
            timeView = (TextView) view.findViewById(R.id.a33);
            dislikeButton = view.findViewById(R.id.adx);

            // With no item animator and a horizontal, non-reversed linear layout, the inner list
            // lays tiles out left to right and swaps data without change animations.
            seriesList.setItemAnimator(null);
            seriesList.setLayoutManager(new LinearLayoutManager(seriesList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

    }
}
