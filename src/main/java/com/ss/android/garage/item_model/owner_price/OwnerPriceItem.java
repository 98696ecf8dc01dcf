/*
 * Binds one owner's reported purchase (city, time, naked and full price, pay type and notes) from
 * an OwnerPriceModel into a cached holder. bindView first writes all texts and hides both proof
 * blocks. It then shows at most one proof block based on showBill and show_invoice. Finally it
 * hides pay type, notes and the nationwide marker according to the model's values. The visible
 * proof block forwards clicks to the listener SimpleItem supplies.
 */
package com.ss.android.garage.item_model.owner_price;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.garage.image.ImageLoader;

import java.util.List;

/**
 * 车主价列表item
 */
public class OwnerPriceItem extends SimpleItem<OwnerPriceModel> {

    public OwnerPriceItem(OwnerPriceModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View rootView) {
        return new OwnerPriceItemHolder(rootView);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        OwnerPriceItemHolder holder = (OwnerPriceItemHolder) viewHolder;
        // Without a model, every text is cleared and both proof blocks are hidden.
        if (mModel == null) {
            holder.tradingCityView.setText("");
            holder.boughtTimeView.setText("");
            holder.nakedPriceView.setText("");
            holder.fallPriceView.setText("");
            holder.payTypeView.setText("");
            holder.notesView.setText("");
            holder.billLayout.setVisibility(View.GONE);
            holder.invoiceLayout.setVisibility(View.GONE);
        } else {
            holder.tradingCityView.setText(mModel.tradingCity);
            holder.boughtTimeView.setText(mModel.boughtTime);
            holder.nakedPriceView.setText(mModel.nakedPrice);
            holder.fallPriceView.setText(mModel.fallPrice);
            holder.payTypeView.setText(mModel.payType);
            holder.notesView.setText(mModel.notes);
            // Both proof blocks are hidden first so a recycled holder never keeps the previous
            // row's block; the checks below show at most one of them.
            holder.billLayout.setVisibility(View.GONE);
            holder.invoiceLayout.setVisibility(View.GONE);

            // When showBill is 1 and show_invoice is 1, the invoice image is loaded from
            // mosaic_invoice_data. When showBill is 1 and show_invoice is anything else, the bill
            // block shows. Any other showBill shows neither block.
            if (mModel.showBill == 1) {
                if (mModel.show_invoice == 1) {
                    holder.invoiceLayout.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(holder.invoiceImageView,  mModel.mosaic_invoice_data);
                    holder.invoiceLayout.setOnClickListener(getOnItemClickListener());
                } else {
                    holder.billLayout.setVisibility(View.VISIBLE);
                    holder.billLayout.setOnClickListener(getOnItemClickListener());
                }
            }

            // Pay type is hidden when it is empty, when the full price is empty, or when the full
            // price equals the literal 车主未提供. For example, a set payType with a fallPrice of "" is
            // still hidden.
            if (TextUtils.isEmpty(mModel.payType) || TextUtils.isEmpty(mModel.fallPrice) || "车主未提供".equals(mModel.fallPrice)) {
                UiUtils.setVisibilityIfChanged(holder.payTypeView, View.GONE);
            } else {
                UiUtils.setVisibilityIfChanged(holder.payTypeView, View.VISIBLE);
            }

            // The notes block as a whole is hidden when notes are empty or equal the literal 无.
            if (TextUtils.isEmpty(mModel.notes) || "无".equals(mModel.notes)) {
                UiUtils.setVisibilityIfChanged(holder.notesLayout, View.GONE);
            } else {
                UiUtils.setVisibilityIfChanged(holder.notesLayout, View.VISIBLE);
            }

            // The nationwide marker shows only when labelLocation is exactly the literal 全国.
            if ("全国".equals(mModel.labelLocation)) {
                UiUtils.setVisibilityIfChanged(holder.nationwideView, View.VISIBLE);
            } else {
                UiUtils.setVisibilityIfChanged(holder.nationwideView, View.GONE);
            }
        }
    }

    /**
     * Views are found once by id; notesLayout is toggled as a whole while notesView carries the
     * text.
     */
    private static final class OwnerPriceItemHolder extends RecyclerView.ViewHolder {
        private TextView tradingCityView;
        private TextView boughtTimeView;
        private TextView nakedPriceView;
        private TextView fallPriceView;
        private TextView payTypeView;
        private TextView notesView;
        private View nationwideView;
        private View invoiceLayout;
        private ImageView invoiceImageView;
        private View billLayout;
        private View notesLayout;

        public OwnerPriceItemHolder(View itemView) {
            super(itemView);

            tradingCityView = itemView.findViewById(R.id.ak8);
            boughtTimeView = itemView.findViewById(R.id.ak9);
            nakedPriceView = itemView.findViewById(R.id.ak_);
            fallPriceView = itemView.findViewById(R.id.aka);
            payTypeView = itemView.findViewById(R.id.akb);
            this.notesView = itemView.findViewById(R.id.akg);
            this.notesLayout = itemView.findViewById(R.id.akf);
            nationwideView = itemView.findViewById(R.id.ak7);
            invoiceLayout = itemView.findViewById(R.id.akc);
            invoiceImageView = itemView.findViewById(R.id.akd);
            billLayout = itemView.findViewById(R.id.ake);
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_OWNER_PRICE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.p1;
    }
}
