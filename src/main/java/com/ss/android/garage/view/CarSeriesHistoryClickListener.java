/*
 * Click handler for a CarSeriesListHistoryItemView whose child views map to the first three
 * entries of the model's list. The clicked view's id picks a rank. The entry at that rank is
 * reported as a click event with its ad fields and with the brand name and id fixed at
 * construction. The handler then opens ConcernDetailActivity for that entry's series id.
 */
package com.ss.android.garage.view;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.auto.activity.ConcernDetailActivity;
import com.ss.android.autoprice.R;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.garage.item_model.CarSeriesListHistoryModel;

final class CarSeriesHistoryClickListener implements View.OnClickListener {
    final CarSeriesListHistoryItemView itemView;

    final CarSeriesListHistoryModel historyModel;

    final String brandName;

    final String brandId;

    CarSeriesHistoryClickListener(CarSeriesListHistoryItemView itemView, CarSeriesListHistoryModel historyModel, String brandName, String brandId) {
        this.itemView = itemView;
        this.historyModel = historyModel;
        this.brandName = brandName;
        this.brandId = brandId;
    }

    @Override
    public final void onClick(View view) {
        int rank = 0;

        CarSeriesListHistoryItemView itemView = this.itemView;
        CarSeriesListHistoryModel historyModel = this.historyModel;
        int viewId = view.getId();
        String brandName = this.brandName;
        String brandId = this.brandId;
        // If the model is null or its list is null or empty, the click does nothing.
        if (historyModel != null && historyModel.list != null && historyModel.list.size() > 0) {
            // R.id.uh and any unknown id both give rank 0, R.id.ul gives 1, and R.id.uq gives 2.
            switch (viewId) {
                case R.id.uh:
                    break;
                case R.id.ul:
                    rank = 1;
                    break;
                case R.id.uq:
                    rank = 2;
                    break;
                default:
                    rank = 0;
                    break;
            }
            // list.get throws IndexOutOfBoundsException when the list has fewer than rank + 1
            // entries, for example a click on R.id.uq when the list has only two entries.
            CarSeriesListHistoryModel.HistoryCar historyCar = historyModel.list.get(rank);
            if(historyCar != null) {
                // log_extra, ad_req_id, ad_id and is_ad all come from the entry's raw_spread_data
                // through AdStats, and rank is sent as text.
                new EventClick().obj_id("recommend_on_sale_series")
                        .demand_id("103480")
                        .page_id(GlobalStatManager.getCurPageId())
                        .car_series_name(historyCar.series_name)
                        .car_series_id(historyCar.series_id)
                        .addSingleParam("brand_name", brandName)
                        .addSingleParam("brand_id", brandId)
                        .addSingleParam("log_extra", AdStats.getLogExtra(historyCar.raw_spread_data))
                        .addSingleParam("ad_req_id", AdStats.getReqId(historyCar.raw_spread_data))
                        .addSingleParam("ad_id", AdStats.getAdId(historyCar.raw_spread_data))
                        .addSingleParam("is_ad", AdStats.isAd(historyCar.raw_spread_data))
                        .addSingleParam("rank", String.valueOf(rank))
                        .report();
            }
            if (historyCar != null) {
                String seriesId = historyCar.series_id;
                if (!TextUtils.isEmpty(seriesId)) {
                    // series_id must be numeric, because Long.parseLong throws
                    // NumberFormatException otherwise, and by then the event has already been
                    // reported.
                    ConcernDetailActivity.startActivity(itemView.getContext(), Long.parseLong(seriesId), null, null);
                }
            }
        }
    }
}
