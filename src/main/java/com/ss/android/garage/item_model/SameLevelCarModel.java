/*
 * Holds one same-level car series entry, optionally carrying ad data, and reports its show and
 * click tracking events. Whether raw_spread_data is null decides both the row type built by
 * createItem and the is_ad flag sent with every event. Showing an ad entry saves its spread data
 * through AdStats, and clicking it removes that data.
 */
package com.ss.android.garage.item_model;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.basicapi.ui.exposure.Logger2;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;

import java.util.List;

public class SameLevelCarModel extends SimpleModel {
    public String cover_url;//图片
    public String series_name;//车系名称
    public int rank;//排序
    public int series_id;//车系id
    /**
     * dealer_price is the value SameLevelCarItem shows in the price field.
     */
    public String dealer_price;
    public String price;

    public String compare_name;
    public String compare_schema;
    public List<Tab> tab_list;
    //广告相关
    public AutoSpreadBean raw_spread_data;
    public String brand_name;
    public String original_series_id;
    public String related_car_series_id;
    public String related_car_series_name;

    public static class Tab {
        // type 4 时默认橙色，其余默认灰色
        public int type;
        public String text;
        public String schema;
        public String color;
    }

    /**
     * Sends a show event whose parameters match the click event's. rank and series_id are sent as
     * decimal strings, so rank 3 is sent as "3". Any exception is caught and printed, so a failed
     * report does not reach the visibility callback that triggers it.
     */
    public void reportAdShow() {
        Logger2.info(this.toString() + ", true ==========" + series_name);
        try {
            new EventShow()
                    .obj_id("ad_equative_car")
                    .page_id(GlobalStatManager.getCurPageId())
                    .demand_id("103484")
                    .addSingleParam("log_extra", AdStats.getLogExtra(raw_spread_data))
                    .addSingleParam("ad_req_id", AdStats.getReqId(raw_spread_data))
                    .addSingleParam("ad_id", AdStats.getAdId(raw_spread_data))
                    .addSingleParam("is_ad", raw_spread_data == null ? "0" : "1")
                    .addSingleParam("rank", String.valueOf(rank))
                    .addSingleParam("car_series_id", String.valueOf(series_id))
                    .addSingleParam("car_series_name", series_name)
                    .addSingleParam("related_car_series_id", related_car_series_id)
                    .addSingleParam("related_car_series_name", related_car_series_name)
                    .report();

            // Runs only after the event is sent. If report throws, the spread data is not saved.
            AdStats.saveSpread(raw_spread_data);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The caller supplies the event object id, so one method serves different click targets. All
     * other parameters match reportAdShow.
     */
    public void reportAdClick(String object) {
        Logger2.info(this.toString() + ", click ==========" + series_name);
        try {
            new EventClick()
                    .obj_id(object)
                    .page_id(GlobalStatManager.getCurPageId())
                    .demand_id("103484")
                    .addSingleParam("log_extra", AdStats.getLogExtra(raw_spread_data))
                    .addSingleParam("ad_req_id", AdStats.getReqId(raw_spread_data))
                    .addSingleParam("ad_id", AdStats.getAdId(raw_spread_data))
                    .addSingleParam("is_ad", raw_spread_data == null ? "0" : "1")
                    .addSingleParam("rank", String.valueOf(rank))
                    .addSingleParam("car_series_id", String.valueOf(series_id))
                    .addSingleParam("car_series_name", series_name)
                    .addSingleParam("related_car_series_id", related_car_series_id)
                    .addSingleParam("related_car_series_name", related_car_series_name)
                    .report();

            // Removes the spread data that reportAdShow saved, and runs only once the click event
            // has been sent.
            AdStats.removeSpread(raw_spread_data);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public SimpleItem createItem(boolean isPreItem) {
        // An entry carrying ad data gets the wrapping item that reports ad shows. Every other
        // entry gets the plain row.
        if (raw_spread_data != null) {//广告
            return new SameLevelCarAdItem(this, isPreItem);
        } else {
            return new SameLevelCarItem(this, isPreItem);
        }
    }
}
