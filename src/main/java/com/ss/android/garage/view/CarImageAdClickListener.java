/*
 * Click listener created with a GarageLargeImageDialog and one CarImageAd, both held in final
 * fields for the life of the listener.
 */
package com.ss.android.garage.view;

import android.view.View;

final class CarImageAdClickListener implements View.OnClickListener {
    private final GarageLargeImageDialog dialog;
    private final GarageLargeImageDialog.CarImageAd carImageAd;

    CarImageAdClickListener(GarageLargeImageDialog dialog, GarageLargeImageDialog.CarImageAd carImageAd) {
        this.dialog = dialog;
        this.carImageAd = carImageAd;
    }

    @Override
    public final void onClick(View v) {
    }
}
