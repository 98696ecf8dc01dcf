/*
 * Turns a view click into the host activity's back-press behaviour for a GaragePersonFragment.
 */
package com.ss.android.garage.fragment;

import android.view.View;

final class BackPressClickListener implements View.OnClickListener {
    final GaragePersonFragment fragment;

    BackPressClickListener(GaragePersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is null once the fragment is detached.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().onBackPressed();
        }
    }
}
