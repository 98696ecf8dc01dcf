/*
 * Empties the dialog's input field and then calls refreshState so the dialog's state matches the
 * empty text.
 */
package com.ss.android.article.base.ui;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
    final DealerInquiryDialog dialog;

    ClearTextClickListener(DealerInquiryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.inputView.setText("");
        dialog.refreshState();
    }
}
