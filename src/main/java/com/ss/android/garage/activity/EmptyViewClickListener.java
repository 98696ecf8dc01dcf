/*
 * Each tap on the empty or error page starts requestData(true) again.
 */
package com.ss.android.garage.activity;

import android.view.View;

/**
 * A tap on the empty or error page loads the compared cars again.
 */
final class EmptyViewClickListener implements View.OnClickListener {
    final CarCompareFragment fragment;

    EmptyViewClickListener(CarCompareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.requestData(true);
    }
}
