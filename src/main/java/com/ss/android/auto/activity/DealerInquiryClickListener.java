/*
 * Per-row click listener for a same-level dealer's inquiry button. It captures the dealer bean and
 * the row position at bind time and hands both to the activity along with the clicked view.
 */
package com.ss.android.auto.activity;

import android.view.View;
import android.widget.TextView;

import com.ss.android.auto.model.SameLevelDealerModel;

final class DealerInquiryClickListener implements View.OnClickListener {
    @Override
    public final void onClick( View v) {
        // The clicked view is cast to TextView, so this listener must only be set on TextView
        // instances or the click throws ClassCastException.
        this.activity.onInquiryPriceClick(this.dealerBean, (TextView)v, this.position);
    }

    DealerInquiryClickListener(CommitInquiryInfoWithDealerActivity activity, SameLevelDealerModel.DataBean dealerBean, int position) {
        this.activity = activity;
        this.dealerBean = dealerBean;
        this.position = position;
    }

    final SameLevelDealerModel.DataBean dealerBean;
    final int position;
    final CommitInquiryInfoWithDealerActivity activity;
}
