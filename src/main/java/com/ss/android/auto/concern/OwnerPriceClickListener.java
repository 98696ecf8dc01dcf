/*
 * Opens the owner price page for the card's series and logs a car_series_price_clk click. The
 * target activity is addressed by class name through a ComponentName. It receives the series id,
 * series name and brand name from the card's concern, so card.activity and card.concern must both
 * be set before a tap.
 */
package com.ss.android.auto.concern;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.ss.android.event.EventClick;

final class OwnerPriceClickListener implements View.OnClickListener {
  final ConcernHeaderView card;

  @Override
  public final void onClick(View view) {
    Intent ownerPriceIntent = new Intent();
    ownerPriceIntent.setComponent(
        new ComponentName(card.activity, "com.ss.android.garage.activity.OwnerPriceActivity"));
    ownerPriceIntent.putExtra("car_series_id", card.concern.series_id);
    ownerPriceIntent.putExtra("car_series_name", card.concern.getName());
    ownerPriceIntent.putExtra("car_brand_name", card.concern.brand_name);
    card.activity.startActivity(ownerPriceIntent);
    new EventClick()
        .obj_id("car_series_price_clk")
        .page_id("page_car_series")
        .car_series_id(card.concern.series_id)
        .car_series_name(card.concern.brand_name)
        .demand_id("101285").report();
  }

  OwnerPriceClickListener(ConcernHeaderView card) {
    this.card = card;
  }
}
