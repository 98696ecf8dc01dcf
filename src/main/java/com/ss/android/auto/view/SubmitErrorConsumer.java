/*
 * Sends a failed submit to whichever owner built it, the test drive dialog or the ask-price
 * fragment. Each constructor sets exactly one of the two, and accept calls onSubmitFailed on the
 * dialog when set, else on the fragment.
 */
package com.ss.android.auto.view;

import io.reactivex.functions.Consumer;

final class SubmitErrorConsumer implements Consumer {

    private final TestDriveOrderDialog dialog;
    private final DealerAskPriceWithListDialog.DealerAskPriceFragment fragment;

    SubmitErrorConsumer(TestDriveOrderDialog dialog) {
        this.dialog = dialog;
        this.fragment = null;
    }

    SubmitErrorConsumer(DealerAskPriceWithListDialog.DealerAskPriceFragment fragment) {
        this.dialog = null;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object error) throws Exception {
        if (this.dialog != null) {
            this.dialog.onSubmitFailed();
        } else {
            this.fragment.onSubmitFailed();
        }
    }
}
