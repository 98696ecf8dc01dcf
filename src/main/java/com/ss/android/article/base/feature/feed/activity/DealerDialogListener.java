/*
 * Submit listener for the dealer inquiry dialog that forwards each form value, unchanged and in
 * the same order, to DealerHelper.submitInquiry.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.app.Dialog;

import com.ss.android.article.base.feature.dealer.DealerHelper;

/**
 * Passes dealer dialog actions to DealerHelper; the fragment reference is kept but not used.
 */
final class DealerDialogListener implements com.ss.android.article.base.ui.DealerInquiryDialog.OnSubmitListener {

    @Override
    public final void onSubmit(Dialog dialog, String seriesId, String dealer_id, String dealer_cart, String motor_id, String eid, String motorUid, String sourceId, String ezn, String logPb, String dealerSource, String imprId) {
        // The argument order must match submitInquiry's parameter list. Every value after the
        // dialog is a plain String, so the compiler would not catch a swap.
        DealerHelper.submitInquiry(dialog, seriesId, dealer_id, dealer_cart, motor_id, eid, motorUid, sourceId, ezn, logPb, dealerSource, imprId);
    }


    final FeedFragment fragment;

    DealerDialogListener(FeedFragment fragment) {
        this.fragment = fragment;
    }
}
