/*
 * RxJava consumer that ignores the emitted value and calls the owning dialog's showErrorAndHide
 * each time it is invoked.
 */
package com.ss.android.auto.view;

import io.reactivex.functions.Consumer;

final class PrimaryResultConsumer implements Consumer<Object> {
    private final InquiryPriceDialog owner;

    PrimaryResultConsumer(InquiryPriceDialog inquiryPriceDialog) {
        this.owner = inquiryPriceDialog;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) throws Exception {
        this.owner.showErrorAndHide();
    }
}
