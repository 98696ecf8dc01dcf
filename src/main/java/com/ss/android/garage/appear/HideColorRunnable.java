/*
 * Posted with a delay to hide the colour-name text; clearing hideScheduled first tells the holder
 * there is no pending hide left to cancel.
 */
package com.ss.android.garage.appear;

import android.view.View;
import android.widget.TextView;

import com.ss.android.basicapi.ui.exposure.UiUtils;

final class HideColorRunnable implements Runnable {
    final CarAppearViewHolder holder;
    final TextView textView;

    HideColorRunnable(CarAppearViewHolder holder, TextView textView) {
        this.holder = holder;
        this.textView = textView;
    }

    @Override
    public final void run() {
        holder.hideScheduled = false;
        UiUtils.setVisibilityIfChanged(textView, View.GONE);
    }
}
