/*
 * Holds a brand's browsing-history series list and builds the CarSeriesListHistoryItem that shows
 * it. Each HistoryCar carries display data, an optional ad payload and a rank. It reports
 * impression and send events that include the brand values passed in by the caller. reportAdShow
 * also passes the ad payload to AdStats.saveSpread after reporting, while reportAdSend only
 * reports.
 */
package com.ss.android.garage.item_model;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;

import java.util.List;

public class CarSeriesListHistoryModel extends SimpleModel {
    public String brandId;//品牌id
    public String brandName;//品牌名称
    public String type;
    public List<HistoryCar> list;

    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new CarSeriesListHistoryItem(this, showNegativeFeedback);
    }

    /**
     * Non-static inner class, so each HistoryCar needs an enclosing model instance.
     */
    public class HistoryCar {
        public AutoSpreadBean raw_spread_data;
        public String image_url;
        public String series_name;//车系名称
        public String series_id;//车系id
        /**
         * Both report methods send rank as it stands, so callers set it first; the item assigns
         * the list index.
         */
        public int rank;
        /**
         * Read only from the first car, to choose the inquiry-button variant for the whole card.
         */
        public int dealer_inquiry_ab_v1;

        public void reportAdShow(String brandId, String brandName) {
            // The event chain and saveSpread share one try block, so an exception while reporting
            // skips saveSpread and is printed instead of thrown; String.valueOf turns a null
            // series_id into the text "null".
            try {
                new EventShow().obj_id("recommend_on_sale_series")
                        .page_id(GlobalStatManager.getCurPageId())
                        .demand_id("103480")
                        .addSingleParam("log_extra", AdStats.getLogExtra(raw_spread_data))
                        .addSingleParam("ad_req_id", AdStats.getReqId(raw_spread_data))
                        .addSingleParam("ad_id", AdStats.getAdId(raw_spread_data))
                        .addSingleParam("is_ad", (raw_spread_data != null)? "1" : "0")
                        .addSingleParam("rank", String.valueOf(rank))
                        .addSingleParam("car_series_id", String.valueOf(series_id))
                        .addSingleParam("car_series_name", series_name)
                        .addSingleParam("brand_id", brandId)
                        .addSingleParam("brand_name", brandName).report();
                AdStats.saveSpread(raw_spread_data);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        /**
         * Sends the same parameters as reportAdShow under a different obj_id and does not save the
         * spread data.
         */
        public void reportAdSend(String brandId, String brandName) {
            try {
                new EventShow().obj_id("ad_recommend_on_sale_series_send")
                        .page_id(GlobalStatManager.getCurPageId())
                        .demand_id("103480")
                        .addSingleParam("log_extra", AdStats.getLogExtra(raw_spread_data))
                        .addSingleParam("ad_req_id", AdStats.getReqId(raw_spread_data))
                        .addSingleParam("ad_id", AdStats.getAdId(raw_spread_data))
                        .addSingleParam("is_ad", (raw_spread_data != null)? "1" : "0")
                        .addSingleParam("rank", String.valueOf(rank))
                        .addSingleParam("car_series_id", String.valueOf(series_id))
                        .addSingleParam("car_series_name", series_name)
                        .addSingleParam("brand_id", brandId)
                        .addSingleParam("brand_name", brandName).report();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
