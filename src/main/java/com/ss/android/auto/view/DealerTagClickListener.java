/*
 * Handles taps on recommended-dealer tags in the inquiry dialog by starting a DealerTagRequestTask
 * for the dealer data stored in the tapped view's tag.
 */
package com.ss.android.auto.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.auto.model.SameLevelDealerModel;

final class DealerTagClickListener implements View.OnClickListener {
    final InquiryPriceDialog owner;

    DealerTagClickListener(InquiryPriceDialog inquiryPriceDialog) {
        this.owner = inquiryPriceDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object tag = view.getTag();
        // Only tagged TextViews with a DataBean are acted on. The tag is cleared before the
        // request starts, so repeat taps are ignored until DealerTagFailureTask or
        // DealerTagUpdateTask puts a tag back.
        if (tag != null && (view instanceof TextView) && (tag instanceof SameLevelDealerModel.DataBean)) {
            view.setTag(null);
            SameLevelDealerModel.DataBean dataBean = (SameLevelDealerModel.DataBean) tag;
            // Dealer ids are comma-joined; for example, ids 11 and 42 become "11,42".
            String join = TextUtils.join(",", dataBean.dealer_ids);
            QueryPriceTrackerStore.saveQueryPriceTracker("dcd_zt_recommenddia_main");
            new DealerTagRequestTask(this, dataBean, join, view, tag).start();
        }
    }
}
