/*
 * Back-button handler for the series search fragment. When the hosting activity is a
 * GarageSearchActivity, it asks that activity to hide the search; under any other host the click
 * does nothing.
 */
package com.ss.android.garage.fragment;

import android.view.View;

import com.ss.android.garage.activity.GarageSearchActivity;

final class BackClickListener implements View.OnClickListener {
    final SeriesSearchFragment fragment;

    BackClickListener(SeriesSearchFragment seriesSearchFragment) {
        this.fragment = seriesSearchFragment;
    }

    public final void onClick(View view) {
        if (this.fragment.getActivity() instanceof GarageSearchActivity) {
            ((GarageSearchActivity) this.fragment.getActivity()).hideSearch();
        }
    }
}
