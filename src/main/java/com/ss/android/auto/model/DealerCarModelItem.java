/*
 * Binds a DealerCarModel into a dealer car model row showing the name, a price line, the base
 * configuration strings joined by spaces, a guide price and a divider. The model's isShowRentInfo
 * flag picks whether the price line shows the down payment or the dealer price. A click on the row
 * goes to the listener supplied by SimpleItem.
 */
package com.ss.android.auto.model;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public class DealerCarModelItem extends SimpleItem<DealerCarModel> {
    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mRootView;
        public TextView mTvName;
        public TextView mTvPrice;
        public TextView mTvConfig;
        public TextView mTvSubPrice;
        public View mDivider;


        public ViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.v0);
            mTvName = itemView.findViewById(R.id.ie);
            mTvPrice = itemView.findViewById(R.id.qs);
            mTvConfig = itemView.findViewById(R.id.sh);
            mTvSubPrice = itemView.findViewById(R.id.zy);
            mDivider = itemView.findViewById(R.id.ri);
        }
    }


    public DealerCarModelItem(DealerCarModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fn;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {

        ViewHolder vh = (ViewHolder)holder;
        if (mModel != null) {

            vh.mTvName.setText(TextUtils.isEmpty(mModel.name) ? "" : mModel.name);

            // Rent mode shows the down payment instead of the dealer price; either way an empty
            // value becomes an empty string.
            if (mModel.isShowRentInfo()) {
                vh.mTvPrice.setText(TextUtils.isEmpty(mModel.downPayment) ? "" : mModel.downPayment);
            } else {
                vh.mTvPrice.setText(TextUtils.isEmpty(mModel.dealerPrice) ? "" : mModel.dealerPrice);
            }

            // An empty baseConfigList gives an empty string; two entries A and B give "A B".
            vh.mTvConfig.setText(TextUtils.join(" ", mModel.baseConfigList));
            // The 指导价 prefix is added only when price is non-empty, so no bare label is shown.
            vh.mTvSubPrice.setText(TextUtils.isEmpty(mModel.price) ? "" : "指导价：" + mModel.price);
            // INVISIBLE hides the line on the last row but keeps its space in the layout.
            vh.mDivider.setVisibility(isLast() ? View.INVISIBLE : View.VISIBLE);
            vh.mRootView.setOnClickListener(getOnItemClickListener());
        }
    }
    @Override
    public int getViewType() {
        return ViewTypes.VIEW_TYPE_DEALER_CAR_MODEL;
    }


}
