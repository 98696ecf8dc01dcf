/*
 * Handles an error from the verification-code request by having the dialog show its failure toast.
 */
package com.ss.android.auto.view;

import io.reactivex.functions.Consumer;

final class VerCodeErrorConsumer implements Consumer {

    private final TestDriveOrderDialog dialog;

    VerCodeErrorConsumer(TestDriveOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object error) throws Exception {
        this.dialog.onVerCodeFailed();
    }
}
