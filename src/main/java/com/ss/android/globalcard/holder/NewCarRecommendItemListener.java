/*
 * Forwards taps on entries of the recommendation list to the card's own click listener, after
 * recording the tapped index as the card's sub-position.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.feed.type.ViewTypes;

final class NewCarRecommendItemListener extends SimpleRecyclerAdapter.ItemEventListener {
    final NewCarRecommendListItem owner;
    final NewCarRecommendListItem.NewCarRecommendListHolder holder;

    NewCarRecommendItemListener(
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
        // Only single cars, ad cars and the show-more entry are forwarded, and any other view type
        // is ignored. The card's listener receives the list view rather than the tapped child, so
        // it must read the sub-position set just before to learn which entry was tapped.
        if (vh.getItemViewType() == ViewTypes.NEW_CAR_RECOMMEND_SINGLE || vh.getItemViewType() == ViewTypes.NEW_CAR_RECOMMEND_AD || vh.getItemViewType() == ViewTypes.NEW_CAR_RECOMMEND_SHOW_MORE) {
            owner.setSubPos(position);
            View.OnClickListener onItemClickListener = owner.getOnItemClickListener();
            if (null != onItemClickListener) {
                onItemClickListener.onClick(holder.recommendList);
            }
        }
    }
}
