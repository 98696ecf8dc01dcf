/*
 * Holds a car series entry read through Gson (see the SerializedName mappings) along with its
 * business-status constants and nested tag types. createItem wraps it in CarItem, which reads most
 * fields. hasVideo gates the title's video icon, and reportPromotionShowEvent sends the promotion
 * show event once per instance.
 */
package com.ss.android.garage.item_model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.event.EventShow;
import com.ss.android.garage.bean.CarSeriesTab;
import com.ss.android.model.InstructionVideoTagBean;

import java.io.Serializable;
import java.util.List;

public class CarModel extends SimpleModel {
    /**
     * Values for business_status. An unset int defaults to 0, which is on sale.
     */
    public static final int STATUS_BUSINESS_ON_SALE = 0;
    public static final int STATUS_BUSINESS_OFFLINE = 1;
    public static final int STATUS_BUSINESS_COMING_SOON = 2;
    public static final int STATUS_BUSINESS_NOT_MARKET = 3;

    public String series_id;
    public String series_name;
    public String concern_id;
    public String price;
    public String image_url;
    public String dealer_price;
    public String color;
    /**
     * Being transient, the flag is skipped by Gson and Java serialization, so a newly deserialized
     * model starts unreported.
     */
    public transient boolean isShowed;
    public int price_ui_ab_v1;
    public int dealer_inquiry_ab_v1;
    public String official_price;
    public String official_price_prefix;
    public int business_status;
    public String pre_sale_date;
    public String pre_sale_price;
    public SeriesStatusTag series_status_tag;
    public DiscountTag discount_tag;
    public InstructionVideoTagBean instruction_video_info;
    public List<Integer> tags;
    public String new_energy;
    public String new_energy_endurance;
    public String national_dealer_price;
    public String city_dealer_price;
    public CarSeriesTab tab;

    /**
     * The JSON key display_status fills newCar.
     */
    @SerializedName("display_status")
    public String newCar;

    @SerializedName("display_range")
    public String displayRange;

    /**
     * A badge text plus a type; CarItem shows a badge only for the four type constants below.
     */
    public static class SeriesStatusTag implements Serializable {
        public static final int TYPE_NEW_CAR = 1;
        public static final int TYPE_YEAR_NEW = 2;
        public static final int TYPE_NEW_SERIES = 3;
        public static final int TYPE_COMING_SOON = 4;
        public String text;
        public int type;
    }

    public static class DiscountTag implements Serializable {
        public String text;
    }

    /**
     * The tags argument is stored in tags when this constructor is used.
     */
    public CarModel(String concern_id, String series_name, String series_id,
                    String image_url, String price, String dealer_price,
                    String color, List<Integer> tags) {
        this.concern_id = concern_id;
        this.series_name = series_name;
        this.series_id = series_id;
        this.image_url = image_url;
        this.price = price;
        this.dealer_price = dealer_price;
        this.color = color;
        this.tags = tags;
    }

    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new CarItem(this, showNegativeFeedback);
    }

    /**
     * True only when video info exists with a count above zero.
     */
    public boolean hasVideo() {
        if (this.instruction_video_info == null) {
            return false;
        }
        return this.instruction_video_info.count > 0;
    }

    /**
     * Sends the event only when not already sent and the discount text is non-empty. For example,
     * the first bind showing the tag reports it, and later binds return at the first check.
     */
    public void reportPromotionShowEvent() {
        if (isShowed) return;
        if (discount_tag == null) return;
        if (TextUtils.isEmpty(discount_tag.text)) return;
        new EventShow()
                .obj_id("series_additional_tag")
                .car_series_name(this.series_name)
                .car_series_id(this.series_id)
                .obj_text(discount_tag.text)
                .demand_id("101634")
                .report();
        // Set only after report is called, so a return at an earlier guard leaves the event still
        // pending.
        isShowed = true;
    }

}
