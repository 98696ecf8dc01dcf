/*
 * Recycler item that binds a CarStoreModel to a selectable store row. The row shows a selection
 * marker, the name with the store type in brackets before it, and a two-part info line with only
 * the right part coloured. Below come the sale region, the address, and a call button shown only
 * for a valid phone number. The name's maximum width is what remains of the screen's short side
 * after fixed paddings and the measured region text. The row and the call button get the same item
 * click listener.
 */
package com.ss.android.auto.model;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.TextViewUtils;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public class CarStoreSelectItem extends SimpleItem<CarStoreModel> {

    public CarStoreSelectItem(CarStoreModel carStoreModel, boolean showNegativeFeedback) {
        super(carStoreModel, showNegativeFeedback);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // With no model, nothing is bound.
        if (mModel != null) {
            int screenWidth = LayoutUtils.getShortSide();
            // Width budget: short side minus 15dp on each side, then minus 20dp and 15dp, then
            // minus the region width and 5dp. Example at 1dp = 1px: short side 360 and a 60 px
            // region leave 360 - 30 - 35 - 65 = 230 px for the name.
            int max = screenWidth - LayoutUtils.dpToPxCeil(15) * 2;
            holder.itemView.setOnClickListener(getOnItemClickListener());
            holder.mIvSelect.setSelected(mModel.isSelected);
            max = max - LayoutUtils.dpToPxCeil(20) - LayoutUtils.dpToPxCeil(15);

            if (!TextUtils.isEmpty(mModel.storeType) && !TextUtils.isEmpty(mModel.storeName)) {
                // Example: type "A" and name "B" show "[A]B"; a type without a name shows an empty
                // name.
                holder.mTvDealerName.setText("[" + mModel.storeType + "]" + mModel.storeName);
            } else if (!TextUtils.isEmpty(mModel.storeName)) {
                holder.mTvDealerName.setText(mModel.storeName);
            } else {
                holder.mTvDealerName.setText("");
            }

            // Nulls become empty strings. Four spaces separate the two parts, and the colour span
            // covers only the right part: left "ab" and right "cd" give "ab    cd" with characters
            // 6 to 8 coloured.
            String show_text_left = mModel.show_text_left != null ? mModel.show_text_left : "";
            String show_text_right = mModel.show_text_right != null ? mModel.show_text_right : "";
            String text = show_text_left + "    " + show_text_right;
            SpannableStringBuilder msb = new SpannableStringBuilder(text);
            msb.setSpan(new ForegroundColorSpan(0x88FF9100), (show_text_left + "    ").length(), msb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.mRentInfo.setText(msb);

            // An empty region takes no width from the name's budget.
            if (!TextUtils.isEmpty(mModel.saleRegion)) {
                holder.mTvSaleRegion.setText(mModel.saleRegion);
                max = max - TextViewUtils.measureTextWidth(holder.mTvSaleRegion, mModel.saleRegion) - LayoutUtils.dpToPxCeil(5);
            } else {
                holder.mTvSaleRegion.setText("");
            }
            // Applied only after the region text has been measured and subtracted.
            holder.mTvDealerName.setMaxWidth(max);

            if (!TextUtils.isEmpty(mModel.address)) {
                holder.mTvAddress.setText(mModel.address);
            } else {
                holder.mTvAddress.setText("");
            }
            // GONE, unlike INVISIBLE, gives the button's space back to the row.
            if (mModel.isPhoneNumValid()) {
                // 有电话
                holder.btn_series_tel.setVisibility(View.VISIBLE);
            } else {
                holder.btn_series_tel.setVisibility(View.GONE);
            }
            // The call button shares the row's click listener and gets it even while hidden.
            holder.btn_series_tel.setOnClickListener(getOnItemClickListener());
        }
    }

    @Override
    public int getViewType() {
        return ViewTypes.TYPE_CAR_STORE_SELECT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e3;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvDealerName;
        public TextView mTvSaleRegion;
        public TextView mTvAddress;
        public TextView btn_series_tel;
        public ImageView mIvSelect;
        public TextView mRentInfo;

        /**
         * Looks up each child view once per holder, so bindView does not search the layout on
         * every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mIvSelect = (ImageView) itemView.findViewById(R.id.v1);
            mTvDealerName = (TextView) itemView.findViewById(R.id.v2);
            mTvSaleRegion = (TextView) itemView.findViewById(R.id.v3);
            mTvAddress = (TextView) itemView.findViewById(R.id.v4);
            btn_series_tel = (TextView) itemView.findViewById(R.id.k2);
            mRentInfo = (TextView) itemView.findViewById(R.id.iw);
        }
    }
}
