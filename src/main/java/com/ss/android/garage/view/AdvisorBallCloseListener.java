/*
 * Click handler for closing the advisor ball: it removes the whole One2OneChooseCarView from
 * layout and reports a click event with the series and car-style fields of view.buyInfo.
 */
package com.ss.android.garage.view;

import android.view.View;

import com.ss.android.event.EventClick;

final class AdvisorBallCloseListener implements View.OnClickListener {
    final One2OneChooseCarView view;

    AdvisorBallCloseListener(One2OneChooseCarView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // GONE rather than INVISIBLE, so the view also gives up its layout space.
        view.setVisibility(View.GONE);

        new EventClick()
                .demand_id("104493")
                .obj_id("select_car_advisor_ball_close")
                .car_series_name(view.buyInfo.seriesName)
                .car_series_id(view.buyInfo.seriesId)
                .addSingleParam("car_style_name", view.buyInfo.carName)
                .addSingleParam("car_style_id", view.buyInfo.carId)
                .report();
    }
}
