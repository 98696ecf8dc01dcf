/*
 * Forwards a back click in the container fragment to the host activity's onBackPressed; a fragment
 * detached from its activity makes the click a no-op.
 */
package com.ss.android.garage.fragment;

import android.view.View;

final class GarageContainerBackClickListener implements View.OnClickListener {
    final GarageContainerFragment fragment;

    GarageContainerBackClickListener(GarageContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().onBackPressed();
        }
    }
}
