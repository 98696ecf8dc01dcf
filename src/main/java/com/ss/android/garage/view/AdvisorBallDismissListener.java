/*
 * Click handler that hides the whole One2OneChooseCarView with GONE and, unlike the close
 * listener, reports no event.
 */
package com.ss.android.garage.view;

import android.view.View;

final class AdvisorBallDismissListener implements View.OnClickListener {
    final One2OneChooseCarView view;

    AdvisorBallDismissListener(One2OneChooseCarView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.setVisibility(View.GONE);

    }
}
