/*
 * Handles taps on the series comparison row, reading the tapped item's model from the card's
 * compare adapter. A tap on the R.id.ws view opens the model's comparison url. A tap on any other
 * view opens the compared series' detail page. Each path logs a car_series_pk_btn click with a
 * btn_type of pk or car.
 */
package com.ss.android.auto.concern;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ss.android.auto.activity.ConcernDetailActivity;
import com.ss.android.auto.exhibit.SeriesEvent;
import com.ss.android.auto.model.CarPkModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.view.item.CarPkItem;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.ItemEventListener;

final class CarPkItemClickListener extends ItemEventListener {
  final ConcernHeaderView card;

  @Override
  public final void onItemClick(RecyclerView.ViewHolder holder, int position, int viewId) {
    super.onItemClick(holder, position, viewId);
    // The adapter item at this position must be a CarPkItem, or the cast fails.
    CarPkModel carPkModel = ((CarPkItem) card.seriesCompareAdapter.getItem(position)).getModel();
    if (carPkModel == null) {
      return;
    }

    if (viewId != R.id.ws) {
      try {
        // If the concern id is not a decimal long, the empty catch below swallows the error, so
        // neither the detail page nor its event happens.
        long concernIdLong = Long.parseLong(carPkModel.getConcernId());
        ConcernDetailActivity.startActivity(card.activity, concernIdLong, null, null);
        new SeriesEvent("clk_event").objId("car_series_pk_btn").pageId("page_car_series")
            .brandName(card.brand).carSeriesId(card.seriesId).carSeriesName(card.seriesName)
            .addParam("btn_type", "car").addParam("car_series_name", carPkModel.getSeriesName())
            .report();
      } catch (NumberFormatException exception) {
      }
      return;
    }

    // An empty pk url leaves the tap without effect.
    if (!TextUtils.isEmpty(carPkModel.getPkUrl())) {
      SchemaRouter.open(card.activity, carPkModel.getPkUrl(), null, null);
      new SeriesEvent("clk_event").objId("car_series_pk_btn").pageId("page_car_series")
          .brandName(card.brand).carSeriesId(card.seriesId).carSeriesName(card.seriesName)
          .addParam("btn_type", "pk").addParam("car_series_name", carPkModel.getSeriesName())
          .report();
      return;
    }
  }


  CarPkItemClickListener(ConcernHeaderView card) {
    this.card = card;
  }
}
