/*
 * Submit-button handler for FeedbackPopup. Once a rating has been picked, it dismisses the popup,
 * shows a thank-you toast and passes the rating to the listener.
 */
package com.ss.android.article.base.ui;

import android.view.View;
import android.widget.Toast;

final class SubmitClickListener implements View.OnClickListener {
    final FeedbackPopup popup;

    SubmitClickListener(FeedbackPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        if (popup.submitted) {
            popup.dismiss();
            Toast.makeText(popup.context, "感谢您的反馈", Toast.LENGTH_SHORT).show();
            popup.listener.onSubmit(popup.selectedRating);
        }
    }
}
