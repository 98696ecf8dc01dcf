/*
 * Logs the fold click and then calls refreshPayMethodsOf on the fragment with 0, which lists every
 * pay type.
 */
package com.android.ttcjpaysdk.cjpay;

import android.view.View;

/**
 * The "more" row under the folded pay types: shows them all.
 */
final class DiscountsClickListener implements View.OnClickListener {
    private final CashierPayFragment fragment;

    DiscountsClickListener(CashierPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CashierPayFragment.reportPayTypeFoldClick();
        CashierPayFragment.refreshPayMethodsOf(fragment, 0);
    }
}
