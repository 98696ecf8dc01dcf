/*
 * Closes the single-choice panel when its confirm area is tapped, then calls the panel listener's
 * onDismiss if one is set, matching FilterSingleView.onBackPressed.
 */
package com.ss.android.garage.widget.filter.view;

import android.view.View;

final class FilterSingleConfirmClickListener implements View.OnClickListener {
    final FilterSingleView singleView;

    FilterSingleConfirmClickListener(FilterSingleView filterSingleView) {
        singleView = filterSingleView;
    }

    @Override
    public final void onClick(View v) {
        singleView.hide();
        if (singleView.listener != null) {
            singleView.listener.onDismiss();
        }
    }
}
