/*
 * Binds a dealer row for select mode, where each row carries a selection indicator driven by
 * DealerModel.isSelected. It fills the name, region, price, address, verification badge, phone
 * button and the instalment and gift labels. It budgets the name's width the same way the plain
 * dealer row does, plus a fixed extra deduction. Unlike DealerItem, it never changes the address
 * view's visibility, shows the phone button only for a valid number, and has no layout-rule
 * rewiring, divider or calculate button.
 */
package com.ss.android.auto.model;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

public class DealerSelectItem extends SimpleItem<DealerModel> {
    public DealerSelectItem(DealerModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payload) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // With a null model nothing is bound, and a recycled holder keeps the previous row's
        // content.
        if (mModel != null) {
            int maxLength = LayoutUtils.getShortSide() - LayoutUtils.dpToPxCeil(15.0F) * 2;
            holder.mRootView.setOnClickListener(getOnItemClickListener());
            // Shows isSelected as of this bind, so a changed flag appears only after the row is
            // bound again.
            holder.mIvSelect.setSelected(mModel.isSelected);
            // Takes 20 dp plus 15 dp off the budget up front, which the plain row does not; e.g.
            // 990 px at 3 px per dp drops to 885.
            maxLength -= LayoutUtils.dpToPxCeil(20.0F) + LayoutUtils.dpToPxCeil(15.0F);
            // Same prefix rule as the plain row: "[type]name" only when both are non-empty.
            if (!TextUtils.isEmpty(mModel.dealerType) && !TextUtils.isEmpty(mModel.dealerName)) {
                holder.mTvDealerName.setText("[" + mModel.dealerType + "]" + mModel.dealerName);
            } else {
                if (!TextUtils.isEmpty(mModel.dealerName)) {
                    holder.mTvDealerName.setText(mModel.dealerName);
                } else {
                    holder.mTvDealerName.setText("");
                }

            }

            //认证
            if (mModel.verificationBean != null && mModel.verificationBean.show
                    && !TextUtils.isEmpty(mModel.verificationBean.icon)) {
                // The icon needs show set and a non-empty icon URL; the 19 dp image and 4 dp gap
                // come off the name budget.
                UiUtils.setVisibilityIfChanged(holder.mVerificationIcon, View.VISIBLE);
                FrescoUtils.loadImage(holder.mVerificationIcon, mModel.verificationBean.icon,
                        LayoutUtils.dpToPx(19.0F), LayoutUtils.dpToPx(20.0F));
                maxLength -= LayoutUtils.dpToPxCeil(19.0F) + LayoutUtils.dpToPxCeil(4.0F);
            } else {
                UiUtils.setVisibilityIfChanged(holder.mVerificationIcon, View.GONE);
            }

            // The order of these deductions does not change the total; only setMaxWidth has to
            // come after all of them.
            if (!TextUtils.isEmpty(mModel.saleRegion)) {
                holder.mTvSaleRegion.setText(mModel.saleRegion);
                maxLength -= TextViewUtils.measureTextWidth(holder.mTvSaleRegion, mModel.saleRegion) + LayoutUtils.dpToPxCeil(5.0F);
            } else {
                holder.mTvSaleRegion.setText("");
            }

            // Price costs its measured width plus 15 dp. For example, from 885 a badge (69) and a
            // 120 px region (135) leave 681, and a 200 px price then leaves 436.
            if (!TextUtils.isEmpty(mModel.price)) {
                holder.mTvPrice.setText(mModel.price);
                maxLength -= TextViewUtils.measureTextWidth(holder.mTvPrice, mModel.price) + LayoutUtils.dpToPxCeil(15.0F);
            } else {
                holder.mTvPrice.setText("");
            }

            holder.mTvDealerName.setMaxWidth(maxLength);


            // Only the text is cleared for an empty address; the view's visibility is not changed
            // here.
            if (!TextUtils.isEmpty(mModel.address)) {
                holder.mTvAddress.setText(mModel.address);
            } else {
                holder.mTvAddress.setText("");
            }

            // Uses isPhoneNumValid, so flag 1 with an empty number hides the button instead of
            // disabling it as the plain row does.
            if (mModel.isPhoneNumValid()) {
                holder.btn_series_tel.setVisibility(View.VISIBLE);
            } else {
                holder.btn_series_tel.setVisibility(View.GONE);
            }

            // The listener is attached even when the button is GONE.
            holder.btn_series_tel.setOnClickListener(getOnItemClickListener());

            // Each label is shown only when its bean exists with show true, and its text is set
            // only then.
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
        }
    }

    /**
     * Separate from DealerItem's type because the two bind different holder classes.
     */
    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_DEALER_SELECT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fv;
    }

    /**
     * Ids v0, v3, v4, qs, k2 and the label ids match DealerItem's holder, but here the name comes
     * from v2 and the row uses layout fv.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mRootView;
        public ImageView mIvSelect;
        public TextView mTvDealerName;
        public TextView mTvSaleRegion;
        public TextView mTvAddress;
        public TextView mTvPrice;
        public TextView btn_series_tel;
        public TextView mTvBargainPrice;
        public TextView mTvGift;
        public TextView mTvInstalment;
        public TextView mGoodServe;
        public SimpleDraweeView mVerificationIcon;

        public ViewHolder(View rootView) {
            super(rootView);
            mRootView = rootView.findViewById(R.id.v0);
            mIvSelect = rootView.findViewById(R.id.v1);
            mTvDealerName = rootView.findViewById(R.id.v2);
            mTvSaleRegion = rootView.findViewById(R.id.v3);
            mTvAddress = rootView.findViewById(R.id.v4);
            mTvPrice = rootView.findViewById(R.id.qs);
            btn_series_tel = rootView.findViewById(R.id.k2);
            mTvBargainPrice = rootView.findViewById(R.id.jj);
            mTvGift = rootView.findViewById(R.id.jm);
            mTvInstalment = rootView.findViewById(R.id.jg);
            mGoodServe = rootView.findViewById(R.id.jp);
            mVerificationIcon = rootView.findViewById(R.id.js);
        }
    }
}
