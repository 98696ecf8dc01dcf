/*
 * Renders one pinned comparison row: bindView writes the model's compareProperty label and shows
 * rightValue only when it is non-empty, and isPinnedViewType reports the row as pinned to the
 * SimpleItem base. CarComparePinnedModel creates this item. The private holder looks up the two
 * text views once per inflated layout, so a rebind of a recycled view only updates text and
 * visibility.
 */
package com.ss.android.garage.item_model.car_compare;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class CarComparePinnedItem extends SimpleItem<CarComparePinnedModel> {

    private final class PinnedViewHolder extends RecyclerView.ViewHolder {

        TextView propertyText;
        TextView valueText;

        public PinnedViewHolder(View itemView) {
            super(itemView);
            propertyText = (TextView) itemView.findViewById(R.id.r3);
            valueText = (TextView) itemView.findViewById(R.id.r4);
        }
    }

    public CarComparePinnedItem(CarComparePinnedModel model, boolean showPinView) {
        super(model, showPinView);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new PinnedViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        PinnedViewHolder holder = (PinnedViewHolder) viewHolder;
        // With no model, the recycled views keep whatever the previous bind wrote.
        if (mModel == null) {
            return;
        }
        holder.propertyText.setText(mModel.compareProperty);
        // TextUtils.isEmpty is true for both null and "", so either one hides the value view. Its
        // old text stays but is not shown, and the next non-empty bind makes it visible again.
        if (TextUtils.isEmpty(mModel.rightValue)) {
            UiUtils.setVisibilityIfChanged(holder.valueText, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(holder.valueText, View.VISIBLE);
            holder.valueText.setText(mModel.rightValue);
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_COMPARE_PINNED;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cz;
    }

    @Override
    protected boolean isPinnedViewType() {
        return true;
    }
}
