/*
 * Binds a full-width card holding a grid of entries built from the model's data store, with the
 * side margins and column count taken from the model. Unlike the timeline card, every full bind
 * builds a new GridLayoutManager and a new SimpleRecyclerAdapter for the grid. A tap on a grid
 * entry goes through FeedTopBallsClickListener, which records the sub-position and then clicks the
 * grid view, whose listener is this item's click listener.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.FeedTopBallsModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.grid.GridSpanHelper;

import java.util.List;

public final class FeedTopBallsAdapter extends SimpleItem<FeedTopBallsModel> {
    /**
     * 15dp converted to pixels, used as a negative side margin on the content view.
     */
    private static final int margin = LayoutUtils.dpToPx(15.0F);
    public FeedTopBallsAdapter(FeedTopBallsModel model, boolean animEnable) {
        super(model, animEnable);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new FeedTopBallsHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder1, int position , List payloads) {
        if (holder1 == null || mModel == null){
            return;
        }
        // Reported on every bind, payload binds included, before the holder cast.
        mModel.reportShowEvent();
        FeedTopBallsHolder holder = ((FeedTopBallsHolder) holder1);
        GridSpanHelper.applyFullSpan(mLayoutManager , holder1.itemView);
        if (payloads == null || payloads.isEmpty()) {
            if (holder != null && holder.ballsList != null && mModel != null) {
                int leftRightMargin = mModel.getLeftAndRightMargin();
                // The left and right margins both come from the model; the top and bottom margins
                // are reset to 0.
                LayoutUtils.setMargins(holder.ballsList, leftRightMargin, 0, leftRightMargin, 0);

                GridLayoutManager layoutManager = new GridLayoutManager(holder.ballsList.getContext() , mModel.getSpanCount());
                holder.ballsList.setLayoutManager(layoutManager);
                SimpleRecyclerAdapter ballsAdapter =  new SimpleRecyclerAdapter(holder.ballsList, mModel.getSimpleDataBuilder());
                holder.ballsList.setAdapter(ballsAdapter);
                ballsAdapter.setItemListener(new FeedTopBallsClickListener(this , holder));
                holder.ballsList.setOnClickListener(getOnItemClickListener());
            }

            // With both blank types at 0 only the blank view shows; otherwise the content shows
            // and gets its margins adjusted.
            if (getCurBlankType() == 0 && getNextBlankType() == 0) {
                ViewUtils.setViewVisibility(holder.blankView, View.VISIBLE);
                ViewUtils.setViewVisibility(holder.contentView, View.GONE);
            }else{
                ViewUtils.setViewVisibility(holder.blankView, View.GONE);
                ViewUtils.setViewVisibility(holder.contentView, View.VISIBLE);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.contentView.getLayoutParams();
                // Negative 15dp margins widen the content beyond its normal bounds on both sides,
                // for example -45px each side at a density of 3. The top and bottom margins are
                // read back so they stay unchanged.
                LayoutUtils.setMargins(holder.contentView , - margin , lp.topMargin , - margin , lp.bottomMargin);
            }
        }
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_FEED_TOP_BALLS;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.i5;
    }

    public static final class FeedTopBallsHolder extends RecyclerView.ViewHolder {

        RecyclerView ballsList;
        View contentView;
        View blankView;

        public FeedTopBallsHolder(View itemView) {
            super(itemView);
            ballsList = (RecyclerView) itemView.findViewById(R.id.a5k);
            contentView = itemView.findViewById(R.id.t3);
            blankView = itemView.findViewById(R.id.abh);
        }
    }
}
