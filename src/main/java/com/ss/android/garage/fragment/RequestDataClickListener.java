/*
 * Forwards a click to GreenCarFragment.requestData, so the view it is set on triggers a new data
 * request.
 */
package com.ss.android.garage.fragment;

import android.view.View;

final class RequestDataClickListener implements View.OnClickListener {
    final GreenCarFragment fragment;

    RequestDataClickListener(GreenCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestData();
    }
}
