/*
 * Opens the first banner's URL in the H5 pay activity, hosted by the page's activity, and then
 * logs the click. The banner list is read at click time from the result captured at construction.
 */
package com.android.ttcjpaysdk.cjpay;

import android.view.View;

import com.android.ttcjpaysdk.cjdata.PayQueryResult;
import com.android.ttcjpaysdk.cjweb.TTCJH5PayActivity;

/**
 * The result page's banner: opens the link of the first banner.
 */
final class OpenFirstH5ClickListener implements View.OnClickListener {
    private final PayResultFragment page;
    private final PayQueryResult result;

    OpenFirstH5ClickListener(PayResultFragment page, PayQueryResult result) {
        this.page = page;
        this.result = result;
    }

    @Override
    public final void onClick(View v) {
        TTCJH5PayActivity.start(page.activity, result.resultPageConf.banners.get(0).url);
        PayResultFragment.reportBannerClick();
    }
}
