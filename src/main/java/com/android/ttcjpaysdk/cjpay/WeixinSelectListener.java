package com.android.ttcjpaysdk.cjpay;

import android.view.View;

/**
 * A click on the wx row counts as a click on its check box.
 */
final class WeixinSelectListener implements View.OnClickListener {
    private final CashierPayFragment fragment;

    WeixinSelectListener(CashierPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.wxCheckBox.performClick();
    }
}
