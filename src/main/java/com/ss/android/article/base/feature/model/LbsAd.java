/*
 * extractFields runs the parent's parsing first and then copies this ad's own keys. isValid
 * decides from those copied fields whether the ad has enough to be shown.
 */
package com.ss.android.article.base.feature.model;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.ad.action.BaseAdInfo;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

/**
 * Location-based ad with shop and price details layered on BaseAdInfo's fields.
 */
public class LbsAd extends BaseAdInfo {

    /** 距用户的距离 */
    public String distance;

    /** 原价 */
    public String originPrice;

    /** 现价 */
    public String currentPrice;

    /** 售卖量 */
    public String soldNumber;

    /** 商户名 */
    public String shopName;

    /** 商户地址 */
    public String address;

    /** 预约标签*/
    public String appointmentTag;

    /** 详情页链接 */
    public String detailUrl;


    /** 标题 */
    public String title;

    public String mSource;
    public  String mLabel;

    /**
     * Starts at 1 and is not read from JSON by extractFields.
     */
    public int displayType = 1;

    /** 图片信息 */
    public ImageInfo imgInfo;

    @Override
    public void extractFields(JSONObject object) {
        // The parent parses first so its fields are set before this class adds its own; object
        // must be non-null because the optString calls below dereference it.
        super.extractFields(object);

        distance = object.optString("distance");
        // Key names differ from field names: "value" holds the original price, "price" the current
        // one, "sales" the sold count, "merchant_area" the address and "description" the title.
        originPrice = object.optString("value");
        currentPrice = object.optString("price");
        soldNumber = object.optString("sales");
        shopName = object.optString("shop");
        address = object.optString("merchant_area");
        appointmentTag = object.optString("appointment");
        detailUrl = object.optString("open_url");
        title = object.optString("description");
        mSource = object.optString("source");
        mLabel = object.optString("ad_label");
        // ImageInfo.fromJson receives null when "image" is missing, and isValid below treats a
        // null imgInfo as invalid.
        imgInfo = ImageInfo.fromJson(object.optJSONObject("image"), false);

    }

    @Override
    public boolean isValid() {
        // Requires a non-empty shopName, title, originPrice and currentPrice plus a valid image;
        // distance, address and the other strings may be empty. It does not consult the parent's
        // isValid.
        return !StringUtils.isEmpty(shopName) &&
               !StringUtils.isEmpty(title) &&
               !StringUtils.isEmpty(originPrice) &&
               !StringUtils.isEmpty(currentPrice) &&
               imgInfo != null && imgInfo.isValid();
    }
}
