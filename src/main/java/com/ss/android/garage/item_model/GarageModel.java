/*
 * Holds one brand's data for a brand-list row and creates the GarageItem that shows it. Promotion
 * data arrives separately through updateTag. The item then asks the model to report the
 * promotion's show event, and isShowed keeps that report to one per model instance.
 */
package com.ss.android.garage.item_model;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.event.EventShow;

import java.io.Serializable;

import org.json.JSONObject;

public class GarageModel extends SimpleModel {

    public String brand_id;
    public String brand_name;
    public String image_url;
    public String child_response;
    public String car_hero_img;
    public int seriesCount;
    /**
     * Marked transient, so it is left out of Java serialization; a copy restored from serialized
     * form starts at false.
     */
    public transient boolean isShowed;//是否已经发过打点了,不能重复发
    /**
     * With these defaults the count is hidden and the logo is shown, so GarageItem takes the
     * hero-image branch unless a caller turns the count on.
     */
    public boolean showSeriesCount = false;
    public boolean showCoverImg = true;
    public DiscountTag discount_tag;

    public GarageModel(String brand_name, String brand_id, String image_url, String child_response, String car_hero_img) {
        super();
        this.brand_name = brand_name;
        this.brand_id = brand_id;
        this.image_url = image_url;
        this.child_response = child_response;
        this.car_hero_img = car_hero_img;
    }

    @Override
    public SimpleItem createItem(boolean showDivider) {
        return new GarageItem(this, showDivider);
    }

    public static class DiscountTag implements Serializable {
        public String text;
    }

    /**
     * Only a discount_tag object with non-empty text replaces the current tag. A null argument, a
     * missing object or empty text leaves any earlier tag in place. For example, a later update
     * with {"discount_tag":{"text":""}} keeps the first tag.
     */
    public void updateTag(JSONObject jsonObject) {
        if(jsonObject == null){
            return;
        }
        JSONObject discountTag = jsonObject.optJSONObject("discount_tag");
        if (discountTag != null) {
            String text = discountTag.optString("text");
            if (!TextUtils.isEmpty(text)) {
                DiscountTag mDiscountTag = new DiscountTag();
                mDiscountTag.text = text;
                discount_tag = mDiscountTag;
            }
        }
    }

    /**
     * The early returns skip reporting without setting isShowed, so a tag added later through
     * updateTag can still be reported once.
     */
    public void reportPromotionShowEvent() {
        if(isShowed){
            return;//已经发送过,无需继续发
        }
        if (discount_tag == null) {
            return;
        }
        if (TextUtils.isEmpty(discount_tag.text)) {
            return;
        }
        new EventShow()
                .obj_id("brand_additional_activity_tag")
                .brand_name(brand_name)
                .addSingleParam("brand_id", brand_id)
                .obj_text(discount_tag.text)
                .demand_id("101634")
                .report();
        // The flag is set only after report(), so it marks an event that has actually been sent.
        isShowed = true;
    }

}
