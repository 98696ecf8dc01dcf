/*
 * Renders one card of a horizontal series list. It binds the name, price and cover image from the
 * model's feedTimeLineSingleBean into a holder whose three views are looked up once, when the
 * holder is created. Only full binds, with no payloads, change the views; a payload bind returns
 * without doing anything. A tap on the whole card goes to the item click listener supplied by
 * SimpleItem.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.FeedSeriesSingleModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public final class FeedSeriesSingleAdapter extends SimpleItem<FeedSeriesSingleModel> {
    /**
     * Decode size for the cover, computed once when the class loads and shared by every instance,
     * so the image is requested at 103 by 70.2 adaptive dp whatever size the view is measured at.
     */
    private static final int coverWidth = LayoutUtils.dpToPxAdaptive(103.0F);
    private static final int coverHeight = LayoutUtils.dpToPxAdaptive(70.2F);

    public FeedSeriesSingleAdapter(FeedSeriesSingleModel model, boolean animEnable) {
        super(model, animEnable);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new FeedSeriesSingleHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder1, int position , List payloads) {
        if (holder1 == null || mModel == null){
            return;
        }
        FeedSeriesSingleHolder holder = ((FeedSeriesSingleHolder) holder1);
        if (payloads == null || payloads.isEmpty()) {
            // A model without feedTimeLineSingleBean leaves the recycled views as they were,
            // including any margin and texts from an earlier bind.
            if (holder == null || mModel == null || mModel.feedTimeLineSingleBean == null){
                return;
            }
            // The first entry gets a 15dp left margin. Other positions have it cleared, so a
            // recycled view that was once at position 0 does not keep it.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (position == 0){
                lp.leftMargin = LayoutUtils.dpToPx(15.0F);
                holder.itemView.setLayoutParams(lp);
            } else if (lp.leftMargin != 0) {
                lp.leftMargin = 0;
                holder.itemView.setLayoutParams(lp);
            }
            holder.nameView.setText(mModel.feedTimeLineSingleBean.name);
            holder.priceView.setText(mModel.feedTimeLineSingleBean.price);
            // Image loading is skipped when the layout has no cover view.
            if (holder.coverImage != null) {
                FrescoUtils.loadImage(holder.coverImage, mModel.feedTimeLineSingleBean.cover, coverWidth, coverHeight);
            }

            // Set again on each full bind so the recycled view reports its clicks through this
            // item's listener.
            holder.itemView.setOnClickListener(getOnItemClickListener());
        }
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_FEED_SERIES_SINGLE;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.xv;
    }

    public static final class FeedSeriesSingleHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView coverImage;
        TextView nameView;
        TextView priceView;

        public FeedSeriesSingleHolder(View itemView) {
            super(itemView);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.ac_);
            nameView = (TextView) itemView.findViewById(R.id.ie);
            priceView = (TextView) itemView.findViewById(R.id.qs);
        }
    }
}
