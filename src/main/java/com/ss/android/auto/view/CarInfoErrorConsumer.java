/*
 * Handles an error from the car info request by making the dialog swap loading for its retry view.
 */
package com.ss.android.auto.view;

import io.reactivex.functions.Consumer;

final class CarInfoErrorConsumer implements Consumer {

    private final TestDriveOrderDialog dialog;

    CarInfoErrorConsumer(TestDriveOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object error) throws Exception {
        this.dialog.onCarInfoFailed();
    }
}
