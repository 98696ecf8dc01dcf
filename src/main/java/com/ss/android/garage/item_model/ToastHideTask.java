package com.ss.android.garage.item_model;

import android.view.View;
import android.widget.TextView;

import com.ss.android.basicapi.ui.exposure.UiUtils;

/**
 * Delayed task that ends a CarAppearItem toast. It clears the item's showing flag and hides the
 * toast text view.
 */
final class ToastHideTask implements Runnable {

    final CarAppearItem item;
    final TextView toastView;

    ToastHideTask(CarAppearItem carAppearItem, TextView textView) {
        this.item = carAppearItem;
        this.toastView = textView;
    }

    @Override
    public final void run() {
        // Clearing the flag lets the item show its toast again.
        this.item.isToastShowing = false;
        // Only changes visibility when the view is not already GONE.
        UiUtils.setVisibilityIfChanged(this.toastView, View.GONE);
    }
}
