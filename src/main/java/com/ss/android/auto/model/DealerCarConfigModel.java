/*
 * Parses one car style entry from JSON into public fields for a recycler list. The entry can carry
 * highlight or difference configuration images and optional rent info, and the constructor fills
 * all parsed fields in one pass. createItem then hands the model to a CarStyleConfigItem, and
 * convertToPkCarStyle copies its id, name and year into a PkCarStyleModel. Flags such as
 * isAddToCart, isAdding, isExpanded and the click indexes are not set from JSON here; callers
 * change them.
 */
package com.ss.android.auto.model;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.model.RentInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车型里面的车款。
 */
public class DealerCarConfigModel extends SimpleModel {
    public String id;
    public String name;
    public String price;
    public String dealerPrice;
    public String dealerPriceText;
    public int newCarTag;
    public RentInfo rentInfo;
    public String dealerCity;
    public boolean isAddToCart;
    public boolean isAdding;
    public int inStock;
    public String preSalePrice;
    public String upgradeText;
    public Boolean moreConfig;
    public String expanded;
    private int type;
    public boolean isExpanded;
    /**
     * Starts at 0 and the constructor raises it by one at most, to 1, when highlights_config is
     * present.
     */
    public int hightLightCount = 0;// 0 表示没有，1表示有
    /**
     * Becomes 1 only when diff_config is present and highlights_config is absent.
     */
    public int diffCount = 0;// 0 表示没有，1表示有
    public int mImageTextClickIndex = -1;
    public boolean hasShowReportRentBtn;
    public String year;
    public String configTitle;
    public boolean hasHighlightConfig = false;
    public boolean hasDiffConfig = false;
    /**
     * Null when the constructor returns early on null JSON; otherwise a list holding only the
     * entries that have a cover_url.
     */
    public List<DealerCarConfigModel.Config> configs;
    public String seriesId;
    public String seriesName;
    public String calculator_url;//计算器URL
    public int mTextClickIndex;

    /**
     * Inner (non-static) class, so each instance keeps a reference to the DealerCarConfigModel
     * that created it.
     */
    public class Config implements Serializable {
        public String configKey;
        public String configText;
        public String coverUrl;

        public Config(String configKey, String configText, String coverUrl) {
            this.configKey = configKey;
            this.configText = configText;
            this.coverUrl = coverUrl;
        }

    }

    /**
     * Delegates with inStock 0.
     */
    public DealerCarConfigModel(JSONObject jsonObject, int type) {
        this(jsonObject, type, 0);
    }

    public DealerCarConfigModel(JSONObject jsonObject, int type, int inStock) {
        // With null JSON every field keeps its default: configs stays null, and type and inStock
        // stay 0 whatever was passed in.
        if (jsonObject == null) {
            return;
        }
        year = jsonObject.optString("year");
        preSalePrice = jsonObject.optString("pre_sale_price");
        upgradeText = jsonObject.optString("upgrade_text");
        expanded = jsonObject.optString("expanded");
        configTitle = jsonObject.optString("config_title");
        // optBoolean gives false when the key is missing, so moreConfig is not null once a
        // non-null JSON has been read.
        moreConfig = jsonObject.optBoolean("more_config");
        JSONArray highJsonArray = jsonObject.optJSONArray("highlights_config");
        JSONArray diffJsonArray = jsonObject.optJSONArray("diff_config");
        configs = new ArrayList<>();
        // Highlights take precedence: when highlights_config exists, even as an empty array,
        // diff_config is not read at all.
        if (highJsonArray != null) {
            // The flag follows the array length, not the number of kept entries: three entries of
            // which one has a cover_url give hasHighlightConfig true and one item in configs.
            if (highJsonArray.length() > 0) {
                hasHighlightConfig = true;
            } else {
                hasHighlightConfig = false;
            }
            for (int i = 0; i < highJsonArray.length(); i++) {
                JSONObject configJson = highJsonArray.optJSONObject(i);
                String coverUrl = configJson.optString("cover_url");
                // Entries with an empty or missing cover_url are skipped and never reach configs.
                if (!TextUtils.isEmpty(coverUrl)) {
                    DealerCarConfigModel.Config config = new DealerCarConfigModel.Config(configJson.optString("config_key"),
                            configJson.optString("config_text"), coverUrl);
                    configs.add(config);
                }
            }
            // Counted once per parsed array, not once per entry, so it ends at 1 even for an empty
            // array.
            hightLightCount++;
        } else if (diffJsonArray != null) {
            if (diffJsonArray.length() > 0) {
                hasDiffConfig = true;
            } else {
                hasDiffConfig = false;
            }
            for (int i = 0; i < diffJsonArray.length(); i++) {
                JSONObject configJson = diffJsonArray.optJSONObject(i);
                String coverUrl = configJson.optString("cover_url");
                if (!TextUtils.isEmpty(coverUrl)) {
                    DealerCarConfigModel.Config config = new DealerCarConfigModel.Config(configJson.optString("config_key"),
                            configJson.optString("config_text"), coverUrl);
                    configs.add(config);
                }
            }
            diffCount++;
        }

        seriesId = jsonObject.optString("series_id");
        seriesName = jsonObject.optString("series_name");
        name = jsonObject.optString("name");
        price = jsonObject.optString("price");
        dealerPrice = jsonObject.optString("dealer_price");
        dealerPriceText = jsonObject.optString("dealer_price_text");
        year = jsonObject.optString("year");
        newCarTag = jsonObject.optInt("new_car_tag");
        calculator_url = jsonObject.optString("calculator_url");
        // The id comes from the car_id key, not from an id key, and it is the value
        // convertToPkCarStyle passes on.
        id = jsonObject.optString("car_id");
        dealerCity = jsonObject.optString("dealer_city");
        JSONObject rentInfoJson = jsonObject.optJSONObject("rent_info");
        if (rentInfoJson != null) {
            rentInfo = new RentInfo();
            rentInfo.show_text = rentInfoJson.optString("show_text");
            rentInfo.title = rentInfoJson.optString("title");
            rentInfo.rent_des = rentInfoJson.optString("rent_des");
            rentInfo.open_url = rentInfoJson.optString("open_url");
            // An empty rent_des falls back to show_text, so the description still has text when
            // only show_text is sent.
            if (TextUtils.isEmpty(rentInfo.rent_des)) {
                rentInfo.rent_des = rentInfo.show_text;
            }
            rentInfo.cover_image = rentInfoJson.optString("cover_image");
            JSONArray tagArray = rentInfoJson.optJSONArray("tag_list");
            // tag_list stays null when the key is absent; optString turns each non-string element
            // into its string form.
            if (tagArray != null) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < tagArray.length(); i++) {
                    list.add(tagArray.optString(i));
                }
                rentInfo.tag_list = list;
            }
        }
        this.type = type;
        this.inStock = inStock;
    }

    @Override
    public SimpleItem createItem(boolean isPinned) {
        // The item class does not depend on the type passed to the constructor; every model
        // becomes a CarStyleConfigItem.
        return new CarStyleConfigItem(this, isPinned);
    }

    public static PkCarStyleModel convertToPkCarStyle(DealerCarConfigModel model, String cityName, String cityCode, boolean isAddCart) {
        // A null model gives null rather than an empty PkCarStyleModel; the city name and code
        // come from the caller, the rest from the model.
        if (model == null) {
            return null;
        }
        return new PkCarStyleModel(model.id, model.name, cityName, cityCode, model.year, isAddCart);
    }
}
