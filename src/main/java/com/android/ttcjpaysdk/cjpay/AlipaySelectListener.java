/*
 * Makes alipay the selected pay type on the fragment, logs the choice and refreshes the pay
 * button.
 */
package com.android.ttcjpaysdk.cjpay;

import android.view.View;

/**
 * The alipay check box: selects alipay as the pay type, unchecking wx.
 */
final class AlipaySelectListener implements View.OnClickListener {
    private final CashierPayFragment fragment;

    AlipaySelectListener(CashierPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.alipayCheckBox.setChecked(true);
        // wxCheckBox can be null, so it is unchecked only when it exists.
        if (fragment.wxCheckBox != null) {
            fragment.wxCheckBox.setChecked(false);
        }
        // TradeConfirmCallback later turns every type except "wx" into pay_way 2.
        fragment.selectedPayType = "alipay";
        CashierPayFragment.reportSelectPayMethod("alipay");
        fragment.updatePayButton();
    }
}
