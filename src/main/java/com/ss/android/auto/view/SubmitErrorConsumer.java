package com.ss.android.auto.view;

import io.reactivex.functions.Consumer;

final class SubmitErrorConsumer implements Consumer {

    private final TestDriveOrderDialog dialog;

    SubmitErrorConsumer(TestDriveOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object error) throws Exception {
        this.dialog.onSubmitFailed();
    }
}
