/*
 * A CommonEmptyView whose only own behaviour is returning its layout id. The dialog field is
 * assigned only after the CommonEmptyView constructor has run, so any code reached from that
 * constructor sees it as null.
 */
package com.ss.android.auto.view;

import android.content.Context;

import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.ugc.R;

/**
 * Empty view used by DealerAskPriceWithListDialog; it only swaps in the dealer-specific layout and keeps a
 * reference to the dialog that created it.
 */
class DealerAskPriceEmptyView extends CommonEmptyView {
    final DealerAskPriceWithListDialog dialog;

    DealerAskPriceEmptyView(DealerAskPriceWithListDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dealer_ask_price_empty_view;
    }

}
