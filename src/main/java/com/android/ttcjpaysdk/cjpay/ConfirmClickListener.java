/*
 * Logs the pay click first and then starts the confirmation. Both are static calls on
 * CashierPayFragment that take the fragment as their argument.
 */
package com.android.ttcjpaysdk.cjpay;

import android.view.View;

/**
 * The pay button: reports the click and sends the trade confirmation.
 */
final class ConfirmClickListener implements View.OnClickListener {
    private final CashierPayFragment fragment;

    ConfirmClickListener(CashierPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CashierPayFragment.reportConfirmClick(fragment);
        CashierPayFragment.confirmTrade(fragment);
    }
}
