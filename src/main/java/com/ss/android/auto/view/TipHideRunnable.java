/*
 * Sets the promotion tip view to GONE each time it runs.
 */
package com.ss.android.auto.view;

import android.view.View;

final class TipHideRunnable implements Runnable {

    final PromotionTipView tipView;

    TipHideRunnable(PromotionTipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public final void run() {
        this.tipView.setVisibility(View.GONE);
    }
}
