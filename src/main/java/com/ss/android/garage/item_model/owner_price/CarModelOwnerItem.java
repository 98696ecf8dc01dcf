/*
 * Draws a car row that always shows the official, naked and fall average prices at 16sp and has no
 * owner count. CarModel.createItem builds this row when isShowFallPrice is set. createHolder
 * caches four text views, and bindView fills them from the model, greying any price that equals
 * the 暂无 marker.
 */
package com.ss.android.garage.item_model.owner_price;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class CarModelOwnerItem extends SimpleItem<CarModel> {
    public CarModelOwnerItem(CarModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View rootView) {
        return new CarModelOwnerItemHolder(rootView);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        CarModelOwnerItemHolder holder = (CarModelOwnerItemHolder) viewHolder;
        // With no model, only the name, naked price and fall price texts are cleared.
        if (mModel == null) {
            holder.carNameView.setText("");
            holder.nakedPriceView.setText("");
            holder.fallPriceView.setText("");
        } else {
            holder.carNameView.setText(mModel.carName);
            holder.nakedPriceView.setText(mModel.nakedAveragePrice);
            // Each price is grey (0xFF999999) when it equals 暂无. Otherwise naked and fall prices
            // are orange and the official price is dark grey (0xFF333333).
            if (TextUtils.equals(mModel.nakedAveragePrice, "暂无")) {
                holder.nakedPriceView.setTextColor(0xFF999999);
            } else {
                holder.nakedPriceView.setTextColor(0xFFFF9100);
            }
            holder.officialPriceView.setText(mModel.officialPrice);
            if (TextUtils.equals(mModel.officialPrice, "暂无")) {
                holder.officialPriceView.setTextColor(0xFF999999);
            } else {
                holder.officialPriceView.setTextColor(0xFF333333);
            }
            holder.fallPriceView.setText(mModel.fallAveragePrice);
            if (TextUtils.equals(mModel.fallAveragePrice, "暂无")) {
                holder.fallPriceView.setTextColor(0xFF999999);
            } else {
                holder.fallPriceView.setTextColor(0xFFFF9100);
            }

            // Sizes are set on every bind and match the 16sp that CarItem uses in its fall-price
            // mode.
            holder.officialPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.fallPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.nakedPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    /**
     * Uses the same view ids as CarItemHolder for the shared views. The layout returned by
     * getLayoutId must contain each id, or findViewById yields null and binding fails.
     */
    private static final class CarModelOwnerItemHolder extends RecyclerView.ViewHolder {
        private TextView carNameView;
        private TextView nakedPriceView;
        private TextView fallPriceView;
        private TextView officialPriceView;

        public CarModelOwnerItemHolder(View itemView) {
            super(itemView);

            carNameView = itemView.findViewById(R.id.ak3);
            nakedPriceView = itemView.findViewById(R.id.ak4);
            fallPriceView = itemView.findViewById(R.id.ak6);
            officialPriceView = itemView.findViewById(R.id.ts);
        }
    }

    /**
     * A type separate from CarItem's keeps these holders apart, since the two rows use different
     * layouts and holder classes and the cast in bindView relies on that.
     */
    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_OWNER_PRICE_CAR_OWNER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p0;
    }
}
