/*
 * Parses the hot-recommend JSON into per-row counts and three lists (tags, brands and series),
 * with each entry read by its own nested model. It also builds the HotRecommendItem that renders
 * the result. The lists start empty and stay empty when their array is missing. A null JSON object
 * leaves every per-row count at 0. seriesIdList follows seriesModelList in order, holding each id
 * as a string.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotRecommendModel extends SimpleModel {
    public String titleShort = "热";
    public String title = "热门选车";
    public int brandPerCount;
    public int seriesPerCount;
    public int tagsPerCount;
    public List<TagModel> tagModelList = new ArrayList<>();
    public List<BrandModel> brandModelList = new ArrayList<>();
    public List<SeriesModel> seriesModelList = new ArrayList<>();

    public List<String> seriesIdList = new ArrayList<>();
    /**
     * These default to -1, which lies outside any valid list index.
     */
    public int clickTagPos = -1;
    public int clickBrandPos = -1;
    public int clickSeriesPos = -1;
    public int listPos = -1;

    public HotRecommendModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            // The defaults of 4 brands, 3 series and 4 tags per row apply only when a key is
            // absent or not a number. A value of 0 is kept as given, and the item then hides the
            // tag grid.
            brandPerCount = jsonObject.optInt("brand_per_count", 4);
            seriesPerCount = jsonObject.optInt("series_per_count", 3);
            tagsPerCount = jsonObject.optInt("tags_per_count", 4);
            JSONArray jsonArrayTag = jsonObject.optJSONArray("tag");
            if (jsonArrayTag != null) {
                int tag_count = jsonArrayTag.length();
                for (int i = 0; i < tag_count; i++) {
                    // optJSONObject gives null for an entry that is not an object. The nested
                    // constructors then leave every field at its default.
                    TagModel tagModel = new TagModel(jsonArrayTag.optJSONObject(i));
                    tagModelList.add(tagModel);
                }
            }
            JSONArray jsonArrayBrand = jsonObject.optJSONArray("brand");
            if (jsonArrayBrand != null) {
                int brand_count = jsonArrayBrand.length();
                for (int i = 0; i < brand_count; i++) {
                    BrandModel brandModel = new BrandModel(jsonArrayBrand.optJSONObject(i));
                    brandModelList.add(brandModel);
                }
            }
            JSONArray jsonArraySeries = jsonObject.optJSONArray("series");
            if (jsonArraySeries != null) {
                int brand_series_count = jsonArraySeries.length();
                for (int i = 0; i < brand_series_count; i++) {
                    SeriesModel seriesModel = new SeriesModel(jsonArraySeries.optJSONObject(i));
                    seriesModelList.add(seriesModel);
                    // Ids that fail to parse are stored as -1. For example, "abc" is recorded as
                    // "-1".
                    seriesIdList.add(String.valueOf(seriesModel.seriesId));
                }
            }
        }
    }

    public static class TagModel {
        public String text;
        public String key;
        public String param;
        public boolean isMultiple;

        public TagModel(JSONObject jsonObject) {
            if (jsonObject != null) {
                text = jsonObject.optString("text");
                key = jsonObject.optString("key");
                param = jsonObject.optString("param");
                // isMultiple defaults to true when the key is missing, but a null entry leaves it
                // false, since nothing is read.
                isMultiple = jsonObject.optBoolean("is_multiple", true);
            }
        }
    }

    public static class BrandModel {
        public String brandId;
        public String imageUrl;
        public String brandName;
        public String pinyin;

        public BrandModel(JSONObject jsonObject) {
            if (jsonObject != null) {
                brandId = jsonObject.optString("brand_id");
                imageUrl = jsonObject.optString("image_url");
                brandName = jsonObject.optString("brand_name");
                pinyin = jsonObject.optString("pinyin");
            }
        }
    }

    public static class SeriesModel {
        public long seriesId;
        public String seriesName;
        public String coverImage;
        public String seriesTag;
        public String seriesPrice;

        public SeriesModel(JSONObject jsonObject) {
            if (jsonObject != null) {
                String seriesIdText = jsonObject.optString("series_id");
                // A missing or non-numeric series_id makes parseLong throw, so the id becomes -1.
                // A null entry leaves it at 0.
                try {
                    seriesId = Long.parseLong(seriesIdText);
                } catch (Exception e) {
                    seriesId = -1;
                }
                seriesName = jsonObject.optString("series_name");
                coverImage = jsonObject.optString("cover_image");
                seriesTag = jsonObject.optString("series_tag");
                seriesPrice = jsonObject.optString("series_price");
            }
        }
    }

    /**
     * Each call wraps this model in a new HotRecommendItem and passes the feedback flag through.
     */
    @Override
    public com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem createItem(boolean showNegetiveFeedback) {
        return new HotRecommendItem(this, showNegetiveFeedback);
    }
}
