/*
 * Retries loading when clicked: the fragment starts its loading animation first and then requests
 * the data again.
 */
package com.ss.android.garage.fragment;

import android.view.View;

final class GarageReloadClickListener implements View.OnClickListener {
    final GarageFragment fragment;

    GarageReloadClickListener(GarageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.startLoadingAnim();
        this.fragment.requestData();
    }
}
