/*
 * Feed card that shows one title line from a CarSeriesAddModel and sends taps on the whole item to
 * the card's item click listener. It differs from CarSeriesAddCard only in view type and layout,
 * so recycled holders of the two cards stay apart.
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

public final class CarSeriesAddAltCard extends FeedItemAdapter<CarSeriesAddModel> {
    public CarSeriesAddAltCard(CarSeriesAddModel model, boolean isChaos) {
        super(model, isChaos);
        // Double-click handling is disabled and taps closer than 800 ms apart are throttled.
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new CarSeriesAddAltHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // A null holder or model binds nothing.
        if (viewHolder == null || mModel == null) {
            return;
        }
        CarSeriesAddAltHolder holder = (CarSeriesAddAltHolder) viewHolder;
        // A non-empty payload list marks a partial update, which changes nothing here; the title
        // and listener are set only on a full bind.
        if(null == payloads || payloads.isEmpty()) {
            holder.titleView.setText(mModel.title);
            holder.itemView.setOnClickListener(getOnItemClickListener());
        }
    }

    @Override
    public int getViewType() {
        return ViewTypes.CAR_SERIES_ADD_ALT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.q5;
    }

    public static final class CarSeriesAddAltHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public CarSeriesAddAltHolder(View view) {
            super(view);
            // Same title view id as CarSeriesAddCard's holder.
            titleView = view.findViewById(R.id.aon);
        }
    }

}
