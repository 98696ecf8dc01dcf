package com.android.ttcjpaysdk.cjpay;

import android.view.View;

/**
 * The wx check box: selects wx as the pay type, unchecking alipay.
 */
final class WxSelectListener implements View.OnClickListener {
    private final CashierPayFragment fragment;

    WxSelectListener(CashierPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.wxCheckBox.setChecked(true);
        if (fragment.alipayCheckBox != null) {
            fragment.alipayCheckBox.setChecked(false);
        }
        fragment.selectedPayType = "wx";
        CashierPayFragment.reportSelectPayMethod("weixin");
        fragment.updatePayButton();
    }
}
