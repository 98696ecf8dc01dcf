/*
 * Retries loading same-level dealers on click: it hides the error view, shows and starts the
 * dialog's loading view, then asks the dialog to query the dealers again.
 */
package com.ss.android.auto.view;

import android.view.View;

final class ShowDealerClickListener implements View.OnClickListener {
    final InquiryPriceDialog owner;

    ShowDealerClickListener(InquiryPriceDialog inquiryPriceDialog) {
        this.owner = inquiryPriceDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // INVISIBLE keeps the error view's space in the layout, unlike GONE.
        this.owner.errorView.setVisibility(View.INVISIBLE);
        this.owner.dialogLoadingView.setVisibility(View.VISIBLE);
        this.owner.dialogLoadingView.startLoading();
        this.owner.querySameLevelDealers();
    }
}
