/*
 * Dismisses with dismissAllowingStateLoss, so the close still works after the host has saved its
 * state, where a plain dismiss would throw.
 */
package com.ss.android.auto.view;

import android.view.View;

/**
 * The close button of the inquiry list dialog (the same view closes the inquiry dialog).
 */
final class SubmitClickListener implements View.OnClickListener {
    final DealerAskPriceWithListDialog dialog;

    SubmitClickListener(DealerAskPriceWithListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismissAllowingStateLoss();
    }
}
