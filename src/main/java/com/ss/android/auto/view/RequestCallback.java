/*
 * Maps the dialog's InquiryCallback onto two dialog calls. onDone, which carries no message, shows
 * the empty state. onDoneWithMessage passes the message, together with this dialog, to the static
 * handleCarInfo.
 */
package com.ss.android.auto.view;

/**
 * Result of the car and dealer info request of the inquiry dialog: the response is shown, a failed
 * request shows the empty state.
 */
final class RequestCallback implements InquiryPriceDialog.InquiryCallback {
    final InquiryPriceDialog dialog;

    RequestCallback(InquiryPriceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDone() {
        dialog.showEmptyState();
    }

    @Override
    public final void onDoneWithMessage(String message) {
        InquiryPriceDialog.handleCarInfo(dialog, message);
    }
}
