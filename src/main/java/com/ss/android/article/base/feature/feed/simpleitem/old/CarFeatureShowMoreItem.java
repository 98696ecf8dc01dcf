/*
 * Renders a feed row that only makes its text view visible and forwards taps to the item's click
 * listener; nothing from the model is written to the view. The adapter base class inflates the
 * layout via getLayoutId and wraps it in createHolder, then calls bindView, which acts only on
 * full binds without payloads.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.CarFeatureShowMoreModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public final class CarFeatureShowMoreItem extends SimpleItem<CarFeatureShowMoreModel> {
    public CarFeatureShowMoreItem(CarFeatureShowMoreModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_FEATURE_SHOW_MORE;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.de;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(
            final View rootView) {
        return new CarFeatureShowMoreViewHolder(rootView);
    }

    @Override
    protected final void bindView(final RecyclerView.ViewHolder baseViewHolder, final int position, List payloads) {
        if (baseViewHolder == null)
            return;
        // A null model skips binding even though no model field is read below, so the text view
        // keeps whatever visibility the recycled view had.
        if (mModel == null)
            return;
        CarFeatureShowMoreViewHolder viewHolder = (CarFeatureShowMoreViewHolder) baseViewHolder;
        if (payloads == null || payloads.isEmpty()) {
            viewHolder.showMoreText.setVisibility(View.VISIBLE);
            viewHolder.itemView.setOnClickListener(getOnItemClickListener());
        }
    }

    public static final class CarFeatureShowMoreViewHolder extends RecyclerView.ViewHolder {
        public TextView showMoreText;

        public CarFeatureShowMoreViewHolder(View itemView) {
            super(itemView);
            showMoreText = (TextView) itemView.findViewById(R.id.s9);
        }
    }
}
