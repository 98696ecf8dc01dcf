/*
 * Any click on the attached view calls NewCarActivity.requestSeriesList, requesting the series
 * list again.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class NewCarClickListener implements View.OnClickListener {
    final NewCarActivity activity;

    NewCarClickListener(NewCarActivity newCarActivity) {
        this.activity = newCarActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.requestSeriesList();
    }
}
