/*
 * Binds one car row of the owner-price list from a CarModel. SimpleItem's adapter calls
 * createHolder to get a CarItemHolder, then calls bindView to fill its text views; getViewType and
 * getLayoutId name the row type and layout. bindView uses the model's isShowFallPrice flag to
 * choose between showing the fall-price block and showing the owner price count. A price view
 * turns grey whenever its text is the 暂无 marker. Colours and text sizes are set on every bind
 * because holders are reused across rows.
 */
package com.ss.android.garage.item_model.owner_price;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class CarItem extends SimpleItem<CarModel> {
    public CarItem(CarModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View rootView) {
        return new CarItemHolder(rootView);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        CarItemHolder holder = (CarItemHolder) viewHolder;
        // With no model, the texts are blanked, the count view loses its click listener and the
        // fall-price block is hidden, so a reused holder keeps nothing from its previous row.
        if (mModel == null) {
            holder.carNameView.setText("");
            holder.nakedPriceView.setText("");
            holder.fallPriceView.setText("");
            holder.ownerPriceCountView.setText("");
            holder.ownerPriceCountView.setOnClickListener(null);
            holder.fallPriceLayout.setVisibility(View.GONE);
        } else {
            // Clicks on the whole row go to the listener SimpleItem supplies, and that listener is
            // reattached on every bind.
            holder.itemView.setOnClickListener(getOnItemClickListener());
            holder.carNameView.setText(mModel.carName);
            holder.nakedPriceView.setText(mModel.nakedAveragePrice);
            // A price equal to the literal 暂无 is drawn grey (0xFF999999); any other text,
            // including an empty string, is drawn orange (0xFFFF9100).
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
            // Fall-price mode hides the owner count, shows the fall-price block and uses 16sp
            // prices. The other mode reverses this at 14sp. Both branches set all three sizes so a
            // recycled holder never keeps the other mode's size.
            if (mModel.isShowFallPrice) {
                holder.ownerPriceCountView.setVisibility(View.GONE);
                holder.fallPriceLayout.setVisibility(View.VISIBLE);
                holder.fallPriceView.setText(mModel.fallAveragePrice);
                if (TextUtils.equals(mModel.fallAveragePrice, "暂无")) {
                    holder.fallPriceView.setTextColor(0xFF999999);
                } else {
                    holder.fallPriceView.setTextColor(0xFFFF9100);
                }

                holder.officialPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder.fallPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder.nakedPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                holder.fallPriceLayout.setVisibility(View.GONE);
                holder.ownerPriceCountView.setVisibility(View.VISIBLE);
                // A count of zero or below shows a fixed text. Otherwise the sn string resource is
                // formatted with the count, so a count of 5 becomes getString(R.string.sn, 5).
                if (mModel.ownerPriceCount <= 0) {
                    holder.ownerPriceCountView.setText("暂无车主提供");
                } else {
                    holder.ownerPriceCountView.setText(holder.ownerPriceCountView.getContext().getString(R.string.sn, mModel.ownerPriceCount));
                }

                holder.officialPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.fallPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.nakedPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }
    }

    /**
     * Caches the row's views, looked up once by id when the holder is built; fallPriceLayout is
     * the ViewGroup whose visibility switches the fall-price block.
     */
    private static final class CarItemHolder extends RecyclerView.ViewHolder {
        private TextView carNameView;
        private TextView nakedPriceView;
        private TextView fallPriceView;
        private TextView ownerPriceCountView;
        private TextView officialPriceView;
        private ViewGroup fallPriceLayout;

        public CarItemHolder(View itemView) {
            super(itemView);

            carNameView = itemView.findViewById(R.id.ak3);
            nakedPriceView = itemView.findViewById(R.id.ak4);
            fallPriceView = itemView.findViewById(R.id.ak6);
            ownerPriceCountView = itemView.findViewById(R.id.akh);
            officialPriceView = itemView.findViewById(R.id.ts);
            fallPriceLayout = itemView.findViewById(R.id.ak5);
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_OWNER_PRICE_CAR;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p2;
    }
}
