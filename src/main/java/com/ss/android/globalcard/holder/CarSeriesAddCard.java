/*
 * Feed card that shows one title line from a CarSeriesAddModel and sends taps on the whole item to
 * the card's item click listener. It matches CarSeriesAddAltCard except for the CAR_SERIES_ADD
 * view type and its own layout.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.CarSeriesAddModel;

import java.util.List;

public final class CarSeriesAddCard extends FeedItemAdapter<CarSeriesAddModel> {
    public CarSeriesAddCard(CarSeriesAddModel model, boolean isChaos) {
        super(model, isChaos);
        // Double-click handling is disabled and taps closer than 800 ms apart are throttled.
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new CarSeriesAddHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // A null holder or model binds nothing.
        if (viewHolder == null || mModel == null) {
            return;
        }
        CarSeriesAddHolder holder = (CarSeriesAddHolder) viewHolder;
        // Only a full bind (null or empty payloads) sets the title and listener; partial updates
        // leave the view as is.
        if(null == payloads || payloads.isEmpty()) {
            holder.titleView.setText(mModel.title);
            holder.itemView.setOnClickListener(getOnItemClickListener());
        }
    }

    @Override
    public int getViewType() {
        return ViewTypes.CAR_SERIES_ADD;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.q4;
    }

    public static final class CarSeriesAddHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public CarSeriesAddHolder(View view) {
            super(view);
            // Same title view id as CarSeriesAddAltCard's holder.
            titleView = view.findViewById(R.id.aon);
        }
    }

}
