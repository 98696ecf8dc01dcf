/*
 * Reacts to a tap in the month strip of the new-car recommendation card. It moves the strip's
 * highlight to the tapped index and stores that index in the shared model's monthPosition. It then
 * reloads the recommendation list from the model and logs a timed filter event with the new
 * month's description.
 */
package com.ss.android.globalcard.holder;

import java.util.Map;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.simplemodel.FeedNewCarRecommendListModel;

final class NewCarMonthSelectListener extends SimpleRecyclerAdapter.ItemEventListener {
    final NewCarRecommendListItem owner;
    final NewCarRecommendListItem.NewCarRecommendListHolder holder;
    
    NewCarMonthSelectListener(
            NewCarRecommendListItem owner,
            NewCarRecommendListItem.NewCarRecommendListHolder holder
    ) {
        super();
        this.owner = owner;
        this.holder = holder;
    }
    
    @Override
    public final void onItemClick(RecyclerView.ViewHolder vh, int position, int event) {
        super.onItemClick(vh, position, event);
        // Indices outside month_list are ignored, so monthPosition only ever receives a valid
        // index; with three months, position 3 returns here untouched.
        if (null == owner.mModel || position < 0 || position >= owner.mModel.month_list.size()) {
            return;
        }
        holder.monthView.setCurrPosition(position);
        owner.mModel.monthPosition = position;
        holder.recommendList.loadModel(owner.mModel, true);
        GlobalCardModuleCallbacks.getEventCallback().logEventTimed(
                "category_series_card_time_filter",
                owner.mModel.getCurrMonthDesc(),
                null,
                null,
                "101573",
                (Map<String, String>) null
        );
    }
}
