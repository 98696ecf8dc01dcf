/*
 * Close-button handler for FeedbackPopup. It tells the popup's listener the user closed it, then
 * dismisses the popup.
 */
package com.ss.android.article.base.ui;

import android.view.View;

final class FeedbackCloseListener implements View.OnClickListener {
    final FeedbackPopup popup;

    FeedbackCloseListener(FeedbackPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.listener.onClose();
        popup.dismiss();
    }
}
