/*
 * Parses one car model row for dealer pages from JSON into public fields, covering prices, rent
 * info, tags, and base and highlight configuration strings. The list type given to the constructor
 * later decides in createItem which row item shows the model. The showRentInfo flag, set after
 * parsing, tells DealerCarModelItem whether to show the down payment or the dealer price.
 * convertToPkCarStyle and getCarName build derived values from id, name and year.
 */
package com.ss.android.auto.model;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.model.RentInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DealerCarModel extends SimpleModel {
    /**
     * List types that createItem switches on; DealerCarModelTitle defines the same numbers for its
     * own types.
     */
    public static final int TYPE_CAR_STYLE_LIST = 1;

    public static final int TYPE_REPLACE_CAR_MODEL_LIST = 2;

    public static final int TYPE_ADD_CAR_MODEL_LIST = 3;


    /**
     * Starts as an empty string, so a model built from null JSON still has a non-null id for
     * convertToPkCarStyle.
     */
    public String id = "";
    public String name;
    public String price;
    public String preSalePrice;
    public RentInfo rentInfo;
    public String downPayment;
    public String cover_image;
    public List<String> tag_list;
    public String detailUrl;
    public String dealerPrice;
    public String dealerPriceText;
    public String year;

    /**
     * Created up front and only appended to, so bindView can join it even when car_config is
     * missing.
     */
    public List<String> baseConfigList = new ArrayList<>();
    public List<String> highlightConfigList = new ArrayList<>();

    public int newCarTag;
    public boolean isAddToCart;
    public boolean isAdding;
    public int inStock;

    public String seriesId;
    public String seriesName;

    private int type; // 列表的类型
    public String calculator;//计算器URL
    public String dealerProvince;//经销商省份
    public String dealerCity;//经销商城市
    public boolean hasShowReportRentBtn;
    public String ugcVideoTitle;
    public String ugcVideoSchema;
    public boolean showLocationPrice;

    /**
     * Not read from JSON; callers set it after construction through setShowRentInfo.
     */
    private boolean showRentInfo;

    public void setShowRentInfo(boolean showRentInfo) {
        this.showRentInfo = showRentInfo;
    }

    public boolean isShowRentInfo() {
        return showRentInfo;
    }

    public DealerCarModel(JSONObject jsonObject, int type) {
        this(jsonObject, type, 0);
    }

    public DealerCarModel(JSONObject jsonObject, int type, int inStock) {
        // With null JSON the constructor returns at once, leaving type at 0, which createItem maps
        // to DealerCarModelItem.
        if (jsonObject == null) {
            return;
        }
        id = jsonObject.optString("id");
        name = jsonObject.optString("name");
        price = jsonObject.optString("price");
        preSalePrice = jsonObject.optString("pre_sale_price");
        JSONObject rentInfoJson = jsonObject.optJSONObject("rent_info");
        if (rentInfoJson != null) {
            rentInfo = new RentInfo();
            rentInfo.show_text = rentInfoJson.optString("show_text");
            rentInfo.title = rentInfoJson.optString("title");
            rentInfo.rent_des = rentInfoJson.optString("rent_des");
            rentInfo.open_url = rentInfoJson.optString("open_url");
            // Falls back to show_text when rent_des is empty.
            if (TextUtils.isEmpty(rentInfo.rent_des)) {
                rentInfo.rent_des = rentInfo.show_text;
            }
            rentInfo.cover_image = rentInfoJson.optString("cover_image");
            JSONArray tagArray = rentInfoJson.optJSONArray("tag_list");
            if (tagArray != null) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < tagArray.length(); i++) {
                    list.add(tagArray.optString(i));
                }
                rentInfo.tag_list = list;
            }
        }
        downPayment = jsonObject.optString("down_payment");
        cover_image = jsonObject.optString("cover_image");
        JSONArray tagArray = jsonObject.optJSONArray("tag_list");
        // tag_list stays null when the JSON has no tag_list array; an empty array gives an empty
        // list.
        if (tagArray != null) {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < tagArray.length(); i++) {
                list.add(tagArray.optString(i));
            }
            tag_list = list;
        }
        detailUrl = jsonObject.optString("detailurl");
        dealerPrice = jsonObject.optString("dealer_price");
        dealerPriceText = jsonObject.optString("dealer_price_text");
        year = jsonObject.optString("year");
        JSONObject configJson = jsonObject.optJSONObject("car_config");
        if (configJson != null) {
            JSONArray baseJsonArray = configJson.optJSONArray("base_config");
            // An absent or empty array adds nothing; entries go in in their JSON order, and
            // optString turns non-string entries into text.
            if (baseJsonArray != null && baseJsonArray.length() > 0) {
                int count = baseJsonArray.length();
                for (int i = 0; i < count; i++) {
                    baseConfigList.add(baseJsonArray.optString(i));
                }
            }
            JSONArray highJsonArray = configJson.optJSONArray("highlights_config");
            if (highJsonArray != null && highJsonArray.length() > 0) {
                int count = highJsonArray.length();
                for (int i = 0; i < count; i++) {
                    highlightConfigList.add(highJsonArray.optString(i));
                }
            }
        }
        // Explicit default of 0 when new_car_tag is missing or not a number.
        newCarTag = jsonObject.optInt("new_car_tag", 0);
        calculator = jsonObject.optString("calculator_url");
        dealerProvince = jsonObject.optString("dealer_province");
        dealerCity = jsonObject.optString("dealer_city");
        ugcVideoTitle = jsonObject.optString("ugc_video_title");
        ugcVideoSchema = jsonObject.optString("ugc_video_schema");
        this.type = type;
        this.inStock = inStock;
    }

    public static PkCarStyleModel convertToPkCarStyle(DealerCarModel model, String cityName, String cityCode, boolean isAddCart) {
        if (model == null) {
            return null;
        }
        return new PkCarStyleModel(model.id, model.name, cityName, cityCode, model.year, isAddCart);
    }

    @Override
    public SimpleItem createItem(boolean isPinned) {
        // Only TYPE_CAR_STYLE_LIST gets a CarStyleItem. TYPE_REPLACE_CAR_MODEL_LIST,
        // TYPE_ADD_CAR_MODEL_LIST and any other value, including 0 from a null JSON, get a
        // DealerCarModelItem.
        switch (type) {
            case TYPE_CAR_STYLE_LIST:
                return new CarStyleItem(this, isPinned);
            case TYPE_REPLACE_CAR_MODEL_LIST:
            default:
                return new DealerCarModelItem(this, isPinned);
            case TYPE_ADD_CAR_MODEL_LIST:
                return new DealerCarModelItem(this, isPinned);
        }
    }

    /**
     * Joins year and name as year, then 款, then a space, then name, skipping each empty part. Year
     * X with name Pro gives "X款 Pro", an empty year with name Pro gives "Pro", and both empty give
     * an empty string.
     */
    public String getCarName() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(year)) {
            sb.append(year).append("款 ");
        }
        if (!TextUtils.isEmpty(name)) {
            sb.append(name);
        }
        return sb.toString();
    }
}
