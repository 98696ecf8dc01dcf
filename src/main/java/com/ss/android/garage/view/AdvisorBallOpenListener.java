/*
 * Click handler that expands the advisor ball. It shows the expanded layout, hides the open and
 * close buttons, and then reports a click event built from view.buyInfo.
 */
package com.ss.android.garage.view;

import android.view.View;

import com.ss.android.event.EventClick;

final class AdvisorBallOpenListener implements View.OnClickListener {
    final One2OneChooseCarView view;

    AdvisorBallOpenListener(One2OneChooseCarView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.binding.expandedLayout.setVisibility(View.VISIBLE);

        // INVISIBLE keeps both buttons' space in the layout, so views around them don't move.
        view.binding.openButton.setVisibility(View.INVISIBLE);
        view.binding.closeButton.setVisibility(View.INVISIBLE);

        // buyInfo is read here without a null check, so it must be set before this click can
        // happen.
        new EventClick()
                .demand_id("104493")
                .obj_id("select_car_advisor_ball")
                .car_series_name(view.buyInfo.seriesName)
                .car_series_id(view.buyInfo.seriesId)
                .addSingleParam("car_style_name", view.buyInfo.carName)
                .addSingleParam("car_style_id", view.buyInfo.carId)
                .report();
    }
}
