/*
 * Posted with a delay by CarPriceChoiceClickListener; when it runs it dismisses that listener's
 * dialog.
 */
package com.ss.android.garage.fragment;

final class DismissDialogRunnable implements Runnable {
    final CarPriceChoiceClickListener listener;

    DismissDialogRunnable(CarPriceChoiceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.dialog.dismiss();
    }
}
