/*
 * Binds one dealer row of a RecyclerView list from a DealerModel. createHolder looks up the row's
 * views once into ViewHolder, and bindView fills them on every bind. bindView sets the name,
 * region, price, verification badge, address, extra text, instalment and gift labels and phone
 * settings, toggling each view's text and visibility. Along the way it builds a pixel width budget
 * for the name by subtracting each piece shown beside it, then applies it. It also rewires
 * RelativeLayout rules so the stacked text rows close up when one is hidden.
 */
package com.ss.android.auto.model;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.exposure.TextViewUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.image.FrescoUtils;

import java.util.List;

/**
 * 经销商列表项 - item
 */
public class DealerItem extends SimpleItem<DealerModel> {

    public DealerItem(DealerModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payload) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // With a null model nothing is written, so a recycled holder keeps whatever the previous
        // row bound.
        if (mModel != null) {
            holder.mRootView.setOnClickListener(getOnItemClickListener());

            // Starts the name's width budget at getShortSide() minus 15 dp on each side; e.g. if
            // getShortSide() gives 1080 and 1 dp is 3 px, this is 1080 - 90 = 990 px.
            int maxLength = LayoutUtils.getShortSide() - LayoutUtils.dpToPxCeil(15.0F) * 2;
            // The type prefix is added only when both type and name are non-empty: type "A" and
            // name "B" give "[A]B". A type with no name gives an empty string, not "[A]".
            if (!TextUtils.isEmpty(mModel.dealerType) && !TextUtils.isEmpty(mModel.dealerName)) {
                holder.mTvName.setText("[" + mModel.dealerType + "]" + mModel.dealerName);
            } else {
                if (!TextUtils.isEmpty(mModel.dealerName)) {
                    holder.mTvName.setText(mModel.dealerName);
                } else {
                    holder.mTvName.setText("");
                }

            }

            // Each branch writes text in both cases so a reused holder never shows the previous
            // dealer's region. A shown region costs its measured width plus 5 dp; e.g. 120 px + 15
            // px leaves 855 of 990.
            if (!TextUtils.isEmpty(mModel.saleRegion)) {
                holder.mTvSaleArea.setText(mModel.saleRegion);
                maxLength -= TextViewUtils.measureTextWidth(holder.mTvSaleArea, mModel.saleRegion) + LayoutUtils.dpToPxCeil(5.0F);
            } else {
                holder.mTvSaleArea.setText("");
            }

            // The badge needs show set and a non-empty icon URL; its text is not checked here. A
            // shown badge takes 19 dp for the image plus a 4 dp gap from the name budget, 69 px at
            // 3 px per dp.
            if (mModel.verificationBean != null && mModel.verificationBean.show
                    && !TextUtils.isEmpty(mModel.verificationBean.icon)) {
                UiUtils.setVisibilityIfChanged(holder.mVerificationIcon, View.VISIBLE);
                FrescoUtils.loadImage(holder.mVerificationIcon, mModel.verificationBean.icon,
                        LayoutUtils.dpToPx(19.0F), LayoutUtils.dpToPx(20.0F));
                maxLength -= LayoutUtils.dpToPxCeil(19.0F) + LayoutUtils.dpToPxCeil(4.0F);
            } else {
                UiUtils.setVisibilityIfChanged(holder.mVerificationIcon, View.GONE);
            }

            // Price costs its measured width plus 15 dp; continuing the example, a shown badge and
            // a 200 px price give 855 - 69 - 245 = 541 px for the name.
            if (!TextUtils.isEmpty(mModel.price)) {
                holder.mTvPrice.setText(mModel.price);
                maxLength -= TextViewUtils.measureTextWidth(holder.mTvPrice, mModel.price) + LayoutUtils.dpToPxCeil(15.0F);

            } else {
                holder.mTvPrice.setText("");
            }


            // Applied only after the region, badge and price deductions, since each of them may
            // lower maxLength.
            holder.mTvName.setMaxWidth(maxLength);

            // The additional-text row is anchored below the address view (id v4, mTvAddress) when
            // there is an address, and below the name view (id ie, mTvName) when the address is
            // gone, so no empty gap is left.
            if (!TextUtils.isEmpty(mModel.address)) {
                holder.mTvAddress.setText(mModel.address);
                holder.mTvAddress.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) holder.mTvAdditional.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.v4);
            } else {
                holder.mTvAddress.setText("");
                holder.mTvAddress.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) holder.mTvAdditional.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.ie);
            }

            // The benefit row follows the same pattern one level down: below the additional text
            // when present, otherwise below whichever of address or name is visible. It reads
            // mTvAddress's visibility, so the address block must run first.
            if (!TextUtils.isEmpty(mModel.additional)) {
                holder.mTvAdditional.setText(mModel.additional);
                holder.mTvAdditional.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) holder.mLlBenefit.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.a00);
            } else {
                holder.mTvAdditional.setText("");
                holder.mTvAdditional.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) holder.mLlBenefit.getLayoutParams());
                if (holder.mTvAddress.getVisibility() == View.GONE) {
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.ie);
                } else {
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.v4);
                }
            }


            // Each label is shown only when its bean exists and its show flag is true; its text is
            // set only in that case, and a hidden view is simply GONE.
            if (mModel.isInstallmentValid()) {
                holder.mTvInstalment.setVisibility(View.VISIBLE);
                holder.mTvInstalment.setText(mModel.instalmentBean.label);
            } else {
                holder.mTvInstalment.setVisibility(View.GONE);
            }

            if (mModel.specialBean != null && mModel.specialBean.show) {
                holder.mTvBargainPrice.setVisibility(View.VISIBLE);
                holder.mTvBargainPrice.setText(mModel.specialBean.label);
            } else {
                holder.mTvBargainPrice.setVisibility(View.GONE);
            }

            if (mModel.packageBean != null && mModel.packageBean.show) {
                holder.mTvGift.setVisibility(View.VISIBLE);
                holder.mTvGift.setText(mModel.packageBean.label);
            } else {
                holder.mTvGift.setVisibility(View.GONE);
            }

            if (mModel.serviceBean != null && mModel.serviceBean.show) {
                holder.mGoodServe.setVisibility(View.VISIBLE);
                holder.mGoodServe.setText(mModel.serviceBean.label);
            } else {
                holder.mGoodServe.setVisibility(View.GONE);
            }

            // The row, the calculate button, the ask-price button and the phone button all receive
            // the same listener from getOnItemClickListener().
            holder.mRlCalculatePrice.setOnClickListener(getOnItemClickListener());
            holder.mRlAskPrice.setOnClickListener(getOnItemClickListener());

            // INVISIBLE rather than GONE hides the last row's divider while keeping its space in
            // the layout.
            holder.mDivider.setVisibility(isLast() ? View.INVISIBLE : View.VISIBLE);

            // With show_phone_number equal to 1, the phone button appears next to the short
            // calculate label and background. The phone button is enabled only when dealer_phone
            // is also non-empty; otherwise it is greyed out with text colour alpha 0x66. In every
            // other case the calculate button loses its background and takes the longer label, and
            // the phone button is removed.
            if (mModel.showPhoneNum()) {
                holder.btn_calculate_price_text.setText("计算");
                holder.mRlCalculatePrice.setBackgroundResource(R.drawable.ri);
                holder.btn_series_tel.setVisibility(View.VISIBLE);
                if (mModel.isPhoneNumValid()) {
                    holder.btn_series_tel.setEnabled(true);
                    holder.btn_series_tel.setTextColor(Color.parseColor("#333333"));
                    holder.btn_series_tel.setBackgroundResource(R.drawable.rg);
                } else {
                    holder.btn_series_tel.setEnabled(false);
                    holder.btn_series_tel.setTextColor(Color.parseColor("#66333333"));
                    holder.btn_series_tel.setBackgroundResource(R.drawable.rf);
                }
            } else {
                holder.mRlCalculatePrice.setBackgroundDrawable(null);
                holder.btn_calculate_price_text.setText("购车计算");
                holder.btn_series_tel.setVisibility(View.GONE);
            }

            holder.btn_series_tel.setOnClickListener(getOnItemClickListener());
        }
    }

    /**
     * Keeps these rows apart from the select-mode rows, which return VIEW_TYPE_DEALER_SELECT.
     */
    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_DEALER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr;
    }

    /**
     * Caches each view of the row layout once per holder; bindView relies on every id here
     * existing in that layout, since no lookup is null-checked.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRootView;
        public TextView mTvName;
        public TextView mTvSaleArea;
        public SimpleDraweeView mVerificationIcon;

        public TextView mTvPrice;
        public TextView mTvAddress;
        public TextView mTvAdditional;
        public TextView btn_series_tel;
        public LinearLayout mLlOperator;
        public RelativeLayout mRlCalculatePrice;
        public RelativeLayout mRlAskPrice;
        public View mDivider;
        public TextView btn_calculate_price_text;
        public TextView mTvBargainPrice;
        public TextView mTvGift;
        public TextView mTvInstalment;
        public TextView mGoodServe;
        public LinearLayout mLlBenefit;

        public ViewHolder(View rootView) {
            super(rootView);
            mRootView = rootView.findViewById(R.id.v0);
            mTvName = rootView.findViewById(R.id.ie);
            mTvSaleArea = rootView.findViewById(R.id.v3);
            mTvPrice = rootView.findViewById(R.id.qs);
            mTvAddress = rootView.findViewById(R.id.v4);
            btn_series_tel = rootView.findViewById(R.id.k2);
            mTvAdditional = rootView.findViewById(R.id.a00);
            mLlOperator = rootView.findViewById(R.id.vi);
            mRlCalculatePrice = rootView.findViewById(R.id.a02);
            mRlAskPrice = rootView.findViewById(R.id.vn);
            mDivider = rootView.findViewById(R.id.ri);
            btn_calculate_price_text = rootView.findViewById(R.id.a03);
            mTvBargainPrice = rootView.findViewById(R.id.jj);
            mTvGift = rootView.findViewById(R.id.jm);
            mTvInstalment = rootView.findViewById(R.id.jg);
            mGoodServe = rootView.findViewById(R.id.jp);
            mLlBenefit = rootView.findViewById(R.id.a01);
            mVerificationIcon = rootView.findViewById(R.id.js);
        }
    }

}
