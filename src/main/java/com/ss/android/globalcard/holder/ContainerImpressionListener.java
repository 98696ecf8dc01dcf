/*
 * Bind hook for a related-video container's inner list. On each child bind it records the adapter
 * position as the row model's rank. It then passes the row view and model to the container model's
 * impression manager under its impression group.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.impression.ImpressionView;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

import java.util.List;

final class ContainerImpressionListener implements SimpleRecyclerAdapter.HolderBindListener {

    private final RelatedVideoContainerItem containerItem;

    @Override
    public final void onHolderBound(RecyclerView.ViewHolder holder, int position, List list) {
        // The manager and group are checked first, so when either is absent the rank is not
        // stamped either.
        if (containerItem.getModel() == null || containerItem.getModel().getImpressionManager() == null || containerItem.getModel().getImpressionGroup() == null) {
            return;
        }
        // The row model comes from the item view's tag. A model that is neither FeedBaseModel nor
        // ImpressionItem is left untouched.
        SimpleModel model = (SimpleModel) holder.itemView.getTag();
        if (model instanceof FeedBaseModel) {
            ((FeedBaseModel) model).rank = position;
        }
        if (holder.itemView instanceof ImpressionView && model instanceof ImpressionItem) {
            containerItem.getModel().getImpressionManager().track(containerItem.getModel().getImpressionGroup(),
                    (ImpressionItem) model, (ImpressionView) holder.itemView);
        }
    }

    ContainerImpressionListener(RelatedVideoContainerItem containerItem) {
        this.containerItem = containerItem;
    }
}
