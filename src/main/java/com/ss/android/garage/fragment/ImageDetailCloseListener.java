/*
 * Forwards every click on its view to the image detail fragment's onCloseEvent.
 */
package com.ss.android.garage.fragment;

import android.view.View;

final class ImageDetailCloseListener implements View.OnClickListener {
    final GarageImageDetailFragment fragment;

    ImageDetailCloseListener(GarageImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onCloseEvent();
    }
}
