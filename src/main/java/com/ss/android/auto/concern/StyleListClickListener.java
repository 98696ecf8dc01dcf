/*
 * Opens the style list for the card's series when the card has an activity, then logs a style_list
 * click. It passes the brand, the series, the concern's isConcerned flag and the current sub tab.
 * card.concern must be set whenever the activity is.
 */
package com.ss.android.auto.concern;

import android.view.View;

import com.ss.android.auto.activity.CarStyleListActivity;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

final class StyleListClickListener implements View.OnClickListener {
  final ConcernHeaderView card;

  @Override
  public final void onClick(View view) {
    if (card.activity != null) {
      CarStyleListActivity.startActivity(card.activity, 4001, card.brand, card.seriesId,
          card.seriesName, card.concern.isConcerned(),
          GlobalStatManager.getCurSubTab());
      new EventClick()
          .obj_id("style_list")
          .car_series_id(card.seriesId)
          .car_series_name(card.seriesName)
          .demand_id("101556").report();
    }
  }

  StyleListClickListener(ConcernHeaderView card) {
    this.card = card;
  }
}
