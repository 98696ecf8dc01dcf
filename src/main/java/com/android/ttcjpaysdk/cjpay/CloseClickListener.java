/*
 * Forwards the done click to the result page's sendResultCallback with true. That call does both
 * the reporting and the closing.
 */
package com.android.ttcjpaysdk.cjpay;

import android.view.View;

/**
 * The done button of the result page: reports the result and finishes the pay flow.
 */
final class CloseClickListener implements View.OnClickListener {
    private final PayResultFragment page;

    CloseClickListener(PayResultFragment page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.sendResultCallback(true);
    }
}
