/*
 * In edit mode, a click ends the host activity with RESULT_OK and empty series id, name and icon
 * extras, handing an empty series choice back to the caller; outside edit mode the click is
 * ignored.
 */
package com.ss.android.garage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class GarageSeriesChooseClickListener implements View.OnClickListener {
    final GarageFragment fragment;

    GarageSeriesChooseClickListener(GarageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!this.fragment.mIsEditMode) {
        } else {
            Intent intent = new Intent();
            intent.putExtra("series_choose_series_id", "");
            intent.putExtra("series_choose_series_name", "");
            intent.putExtra("series_choose_series_icon", "");
            this.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            this.fragment.getActivity().finish();
        }
    }
}
