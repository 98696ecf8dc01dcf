/*
 * Handles a tap on the card's middle banner. An ad banner, one with raw_spread_data, is sent to
 * the ad click handler, reported by the card and then removed from spread tracking. A plain banner
 * opens its open_url through SchemaRouter and logs a click with the banner image as material_url.
 * With no middleEntrance, the tap does nothing.
 */
package com.ss.android.auto.concern;

import android.content.Context;
import android.view.View;

import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;

final class BannerClickListener implements View.OnClickListener {
  final ConcernHeaderView card;

  final Context context;

  @Override
  public final void onClick(View v) {
    if (card.middleEntrance == null) {
      return;
    }

    if (card.middleEntrance.raw_spread_data != null) {
      AdStats.handleAdClick(context, card.middleEntrance.raw_spread_data);
      card.reportBannerAdClick(card.middleEntrance.raw_spread_data);
      AdStats.removeSpread(card.middleEntrance.raw_spread_data);
    } else {
      SchemaRouter.open(context, card.middleEntrance.open_url, null, null);
      // A card without a fragment reports an empty page id.
      new EventClick()
          .page_id(card.fragment == null ? "" : card.fragment.getPageId())
          .obj_id("car_series_centeral_banner_clk")
          .addSingleParam("material_url", card.middleEntrance.banner)
          .demand_id("101383").report();
    }
  }

  BannerClickListener(ConcernHeaderView card, Context context) {
    this.card = card;
    this.context = context;
  }


}
