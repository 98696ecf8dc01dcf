/*
 * Opens the search UI when clicked, but only if the fragment's host is a GarageSearchActivity; in
 * any other activity, or with none, the click does nothing.
 */
package com.ss.android.garage.fragment;

import android.view.View;

import com.ss.android.garage.activity.GarageSearchActivity;

final class GarageSearchClickListener implements View.OnClickListener {
    final GarageFragment fragment;

    GarageSearchClickListener(GarageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if ((this.fragment.getActivity() instanceof GarageSearchActivity)) {
            ((GarageSearchActivity) this.fragment.getActivity()).showSearch();
        }
    }
}
