/*
 * Shows a divider row in a grid or staggered feed. It binds no data. Each bind only has
 * GridSpanHelper make the row span all columns of the current layout manager. The holder has no
 * views of its own.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.grid.GridSpanHelper;
import com.ss.android.globalcard.simplemodel.FeedStaggerDividerLineModel;

import java.util.List;

public final class FeedStaggerDividerLineItem extends SimpleItem<FeedStaggerDividerLineModel> {

    public FeedStaggerDividerLineItem(FeedStaggerDividerLineModel feedStaggerDividerLineModel, boolean showLastDivider) {
        super(feedStaggerDividerLineModel, showLastDivider);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new FeedStaggerDividerLineHolder(
                view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position,
                                  List list) {

        // The model is not checked, since nothing is read from it.
        if (null == viewHolder) {
            return;
        }
        FeedStaggerDividerLineHolder holder = (FeedStaggerDividerLineHolder)viewHolder;
        // Runs on every bind, so a recycled view gets the full-span setting for whichever layout
        // manager the item is using now.
        GridSpanHelper.applyFullSpan(
                mLayoutManager,
                holder.itemView
        );
    }

    @Override
    public final int getViewType() {
        return ViewTypes.TYPE_STAGGER_DIVIDER_LINE;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.i3;
    }


    public static final class FeedStaggerDividerLineHolder extends RecyclerView.ViewHolder {

        public FeedStaggerDividerLineHolder(View itemView) {
            super(itemView);
        }
    }

}
