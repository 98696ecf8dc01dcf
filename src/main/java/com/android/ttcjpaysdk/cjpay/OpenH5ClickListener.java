/*
 * Opens the successUrl from the captured result's resultPageConf in the H5 pay activity, hosted by
 * the page's activity, and then logs the click.
 */
package com.android.ttcjpaysdk.cjpay;

import android.view.View;

import com.android.ttcjpaysdk.cjdata.PayQueryResult;
import com.android.ttcjpaysdk.cjweb.TTCJH5PayActivity;

/**
 * The hint under the done button: opens the result page's success URL.
 */
final class OpenH5ClickListener implements View.OnClickListener {
    private final PayResultFragment page;
    private final PayQueryResult result;

    OpenH5ClickListener(PayResultFragment page, PayQueryResult result) {
        this.page = page;
        this.result = result;
    }

    @Override
    public final void onClick(View v) {
        TTCJH5PayActivity.start(page.activity, result.resultPageConf.successUrl);
        PayResultFragment.reportDocClick();
    }
}
