/*
 * On click, cancels the tip's pending hide runnable on its handler, then hides the tip view at
 * once.
 */
package com.ss.android.auto.view;

import android.view.View;

final class TipCloseClickListener implements View.OnClickListener {

    final PromotionTipView tipView;

    TipCloseClickListener(PromotionTipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public final void onClick(View v) {
        this.tipView.handler.removeCallbacks(this.tipView.hideRunnable);
        this.tipView.setVisibility(View.GONE);
    }
}
