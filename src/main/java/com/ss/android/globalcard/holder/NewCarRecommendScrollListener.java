/*
 * Records where the recommendation list came to rest and logs which car was last in view. On each
 * change to idle, it saves the first laid-out child's left edge and adapter position into the
 * shared model, which the card's first bind uses to scroll back. It then logs a slide event for
 * the series of the last visible entry.
 */
package com.ss.android.globalcard.holder;

import java.util.Map;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.FeedNewCarRecommendSingleBean;
import com.ss.android.globalcard.simplemodel.FeedNewCarRecommendListModel;

final class NewCarRecommendScrollListener extends RecyclerView.OnScrollListener {
    final NewCarRecommendListItem owner;
    final NewCarRecommendListItem.NewCarRecommendListHolder holder;

    NewCarRecommendScrollListener(
            NewCarRecommendListItem owner,
            NewCarRecommendListItem.NewCarRecommendListHolder holder
    ) {
        super();
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (null != holder && null != owner.mModel && null != holder.recommendList) {
                View v0 = holder.recommendList.getLayoutManager().getChildAt(0);
                if (null != v0) {
                    // The first child's left edge is zero, or negative when the child is partly
                    // off screen, and together with its position it feeds
                    // scrollToPositionWithOffset.
                    owner.mModel.lastOffset = v0.getLeft();
                    owner.mModel.lastPosition = holder.recommendList.getLayoutManager().getPosition(v0);
                }
            }
            int lastPosition = holder.recommendList.getLayoutManager().findLastVisibleItemPosition();
            if (null != owner.mModel && null != owner.mModel.list && !owner.mModel.list.isEmpty()) {
                // The last visible position is clamped into the model's list, so position 7 with a
                // 6-entry list becomes 5. Position 0 is not logged.
                if (lastPosition >= owner.mModel.list.size()) {
                    lastPosition = owner.mModel.list.size() - 1;
                }
                if (lastPosition > 0) {
                    FeedNewCarRecommendSingleBean bean = owner.mModel.list.get(lastPosition);
                    GlobalCardModuleCallbacks.getEventCallback().logEvent("category_series_card_slide", bean.series_id, bean.series_name, "100860", (Map<String, String>) null);
                }
            }
        }
    }
}
