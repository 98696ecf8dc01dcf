/*
 * Renders a feed row that shows a car's text and, when the model has a previous car's text, a
 * price block with that text and the upgrade price difference. The adapter base class calls
 * getViewType, getLayoutId and createHolder to inflate and wrap the row, then bindView to fill the
 * holder from mModel. Views change only on a full bind with no payloads, so a partial update
 * leaves the row as it was.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.CarFeatureHeaderModel;
import com.ss.android.article.common.view.FixedWidthViewGroup;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public final class CarFeatureHeaderItem extends SimpleItem<CarFeatureHeaderModel> {
    public CarFeatureHeaderItem(CarFeatureHeaderModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_FEATURE_HEADER;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dc;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(
            final View rootView) {
        return new CarFeatureHeaderViewHolder(rootView);
    }

    @Override
    protected final void bindView(final RecyclerView.ViewHolder baseViewHolder, final int position, List payloads) {
        // Returns early without touching the views when there is no holder or no model, so a
        // recycled row keeps its earlier content.
        if (baseViewHolder == null)
            return;
        if (mModel == null)
            return;
        CarFeatureHeaderViewHolder viewHolder = (CarFeatureHeaderViewHolder) baseViewHolder;
        if (payloads == null || payloads.isEmpty()) {
            viewHolder.carText.setText(mModel.car_text);
            // A null or empty previous_car_text hides the whole price container, so a recycled
            // row's old price text is not shown next to a new car.
            if (!TextUtils.isEmpty(mModel.previous_car_text)) {
                viewHolder.priceContainer.setVisibility(View.VISIBLE);
                viewHolder.previousCarText.setText("(" + mModel.previous_car_text);
                // The difference is matched against the exact string "0.0". "0.0" shows " +0元",
                // while any other value, e.g. "1.5", shows " +1.5万". "0" or "0.00" also take the
                // second path and show " +0万".
                if ("0.0".equals(mModel.upgrade_diff_price)) {
                    viewHolder.upgradeDiffPrice.setText(" +0元");
                }else{
                    viewHolder.upgradeDiffPrice.setText(" +"+mModel.upgrade_diff_price+"万");
                }
            } else {
                viewHolder.priceContainer.setVisibility(View.GONE);
            }

            viewHolder.itemView.setOnClickListener(getOnItemClickListener());
        }
    }

    public static final class CarFeatureHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView carText;
        public TextView previousCarText;
        public TextView upgradeDiffPrice;
        public FixedWidthViewGroup priceContainer;

        public CarFeatureHeaderViewHolder(View itemView) {
            super(itemView);
            carText = (TextView) itemView.findViewById(R.id.ix);
            previousCarText = (TextView) itemView.findViewById(R.id.s6);
            upgradeDiffPrice = (TextView) itemView.findViewById(R.id.sa);
            priceContainer = (FixedWidthViewGroup) itemView.findViewById(R.id.s_);
        }
    }
}
