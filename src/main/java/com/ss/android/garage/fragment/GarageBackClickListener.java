/*
 * Forwards a back-button click to the host activity's onBackPressed, and skips it when the
 * fragment has no activity.
 */
package com.ss.android.garage.fragment;

import android.view.View;

final class GarageBackClickListener implements View.OnClickListener {
    final GarageFragment fragment;

    GarageBackClickListener(GarageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!(this.fragment.getActivity() == null)) {
            this.fragment.getActivity().onBackPressed();
        }
    }
}
