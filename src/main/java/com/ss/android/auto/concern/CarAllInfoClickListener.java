/*
 * Opens the full specification page for the card's car series. A tap when the card has no activity
 * does nothing. Otherwise two click events are logged first, and then the open_url stored in the
 * card's extra JSON decides whether to navigate. Navigation goes through the CarPageNavigator
 * service. It receives the url query parameter of open_url, the comma-split tab names and car ids
 * of the card's concern, and the card's brand and series.
 */
package com.ss.android.auto.concern;

import com.ss.android.common.event.EventLogger;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.article.base.auto.module.ModuleLoader;
import com.ss.android.article.common.detail.CarPageNavigator;
import com.ss.android.common.constants.ParamKeys;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventConcernCar;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

final class CarAllInfoClickListener implements View.OnClickListener {
  final ConcernHeaderView card;

  @Override
  public final void onClick(View v) {
    JSONObject extra;
    Context context;

    if (this.card.activity == null) {
      return;
    }

    new EventConcernCar("figure_click")
        .car_series_id(this.card.seriesId)
        .car_series_name(this.card.seriesName)
        .report();
    EventLogger.onEvent(this.card.activity, "concern_page", "car_more_click", 0L, 0L, this.card.getStatJson());


    // If the extra JSON is absent or has no open_url key, openUrl stays empty and nothing is
    // opened.
    extra = this.card.extraJson;
    String openUrl = "";
    if (extra != null) {
      if (!StringUtils.isEmpty("open_url") && extra.has("open_url")) {
        openUrl = extra.optString("open_url", "");
      }
    }

    if (!StringUtils.isEmpty(openUrl)) {
      new UrlBuilder(openUrl).addParam(ParamKeys.SOURCE, "concern_car_info");
      context = v.getContext();
      List tabNameList;
      List carIdList = null;
      if (this.card.concern != null) {
        if (TextUtils.isEmpty(this.card.concern.tab_name_list)) {
          tabNameList = null;
        } else {
          // Splitting on commas gives one entry per name, so "a,b" becomes [a, b]; an empty or
          // null list stays null.
          tabNameList = Arrays.asList(this.card.concern.tab_name_list.split(","));
        }

        if (!TextUtils.isEmpty(this.card.concern.car_id_list)) {
          carIdList = Arrays.asList(this.card.concern.car_id_list.split(","));
        }
      } else {
        tabNameList = null;
      }


      // Only the url query parameter is forwarded; getQueryParameter returns null when open_url
      // has no such parameter.
      String url = Uri.parse(openUrl).getQueryParameter("url");
      CarPageNavigator carPageNavigator = ModuleLoader.getService(CarPageNavigator.class);
      // Without a registered navigator service, neither the page nor the click event happens.
      if (carPageNavigator != null) {
        context.startActivity(
            carPageNavigator
                .createCarAllInfoIntent(context, url, carIdList, tabNameList,
                    this.card.concern != null ? this.card.concern.tab_name_list_v2 : null, this.card.brand,
                    this.card.seriesId, this.card.seriesName, 0));
        new EventClick()
            .obj_id("series_configuration_list")
            .car_series_id(this.card.seriesId)
            .car_series_name(this.card.seriesName)
            .demand_id("101556").report();
      }

    }
  }

  CarAllInfoClickListener(ConcernHeaderView card) {
    this.card = card;
  }
}
