/*
 * Forwards a click on the alipay row to the check box through performClick, so both clicks run
 * whatever listener the box has.
 */
package com.android.ttcjpaysdk.cjpay;

import android.view.View;

/**
 * A click on the alipay row counts as a click on its check box.
 */
final class AlipayCheckListener implements View.OnClickListener {
    private final CashierPayFragment fragment;

    AlipayCheckListener(CashierPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.alipayCheckBox.performClick();
    }
}
