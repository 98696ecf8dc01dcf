/*
 * Parses a card of selected car tags, brands and series from a JSON object into three lists of
 * small records. extractData is the entry point. It copies the card title and the "more" entry,
 * then reads per-row counts with defaults. It then turns each element of the "tag", "brand" and
 * "series" arrays into a TagModel, BrandModel or SeriesModel and stamps each with its index in its
 * array. A missing array leaves the matching list empty rather than null.
 */
package com.ss.android.article.base.feature.model;

import com.bytedance.common.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 精选车型卡片数据
 */
public class ChoiceCarModel {


    /**
     * 卡片标题
     */
    public String cardTitle;

    /**
     * 更多入口tag
     */
    public String moreEntranceTitle;

    /**
     * 更多入口跳转URL
     */
    public String moreEntranceUrl;


    /**
     * How many items of each kind to show per row; when the keys are absent, extractData uses 4
     * brands, 3 series and 4 tags.
     */
    public int brandPerCount;
    public int seriesPerCount;
    public int tagsPerCount;

    /**
     * Initialised here so callers can iterate even when the JSON lacks the matching array.
     */
    public List<TagModel> tagModelList = new ArrayList<>();
    public List<BrandModel> brandModelList = new ArrayList<>();
    public List<SeriesModel> seriesModelList = new ArrayList<>();

    /**
     * Returns null when data or jsonMore is null or cardTitle is empty, so callers must null-check
     * the result. Array elements that are not objects still produce a record with all fields at
     * their defaults, because each record constructor accepts null.
     */
    public static ChoiceCarModel extractData(JSONObject data, String cardTitle, JSONObject jsonMore) {
        if (data == null || StringUtils.isEmpty(cardTitle) || jsonMore == null) {
            return null;
        }

        ChoiceCarModel choiceCarModel = new ChoiceCarModel();
        choiceCarModel.cardTitle = cardTitle;
        choiceCarModel.moreEntranceTitle = jsonMore.optString("title");
        choiceCarModel.moreEntranceUrl = jsonMore.optString("url");
        choiceCarModel.brandPerCount = data.optInt("brand_per_count", 4);
        choiceCarModel.seriesPerCount = data.optInt("series_per_count", 3);
        choiceCarModel.tagsPerCount = data.optInt("tags_per_count", 4);

        JSONArray tagArray = data.optJSONArray("tag");
        if (tagArray != null) {
            int length = tagArray.length();
            for (int i = 0; i < length; i ++) {
                // pos is the element's index in its source array, so it follows the JSON order
                // even when an element is empty.
                TagModel tag = new TagModel(tagArray.optJSONObject(i));
                tag.pos = i;
                choiceCarModel.tagModelList.add(tag);
            }
        }

        JSONArray brandArray = data.optJSONArray("brand");
        if (brandArray != null) {
            int length = brandArray.length();
            for (int i = 0; i < length; i ++) {
                BrandModel brandModel = new BrandModel(brandArray.optJSONObject(i));
                brandModel.pos = i;
                choiceCarModel.brandModelList.add(brandModel);
            }
        }

        JSONArray carArray = data.optJSONArray("series");
        if (carArray != null) {
            int length = carArray.length();
            for (int i = 0; i < length; i ++) {
                SeriesModel carModel = new SeriesModel(carArray.optJSONObject(i));
                carModel.pos = i;
                choiceCarModel.seriesModelList.add(carModel);
            }
        }

        return choiceCarModel;
    }


    /**
     * One filter tag; pos starts at -1 until extractData sets it to the element's index.
     */
    public static class TagModel {
        //对应后台字段
        public String text;
        public String key;
        public String param;
        public boolean isMultiple;

        //客户端临时字段
        public int pos = -1;

        public TagModel(JSONObject data) {
            if (data != null) {
                this.text = data.optString("text");
                this.key = data.optString("key");
                this.param = data.optString("param");
                // is_multiple defaults to true when the key is absent, so a tag allows multiple
                // selection unless the server says otherwise.
                this.isMultiple = data.optBoolean("is_multiple", true);
            }
        }
    }


    public static class BrandModel {
        public String brandId;
        public String brandName;
        public String pinyin;
        public String imageUrl;

        //客户端临时字段
        public int pos = -1;

        /**
         * Each string falls back to optString's empty string when its key is missing, and a null
         * object leaves them all null.
         */
        public BrandModel(JSONObject data) {
            if (data != null) {
                this.brandId = data.optString("brand_id");
                this.imageUrl = data.optString("image_url");
                this.brandName = data.optString("brand_name");
                this.pinyin = data.optString("pinyin");
            }
        }
    }


    public static class SeriesModel {
        public String coverImage;
        public String seriesTag;
        public String seriesName;
        public String seriesPrice;
        public long seriesId;

        //客户端临时字段
        public int pos = -1;

        /**
         * seriesId becomes -1 when series_id is missing or not a whole number, because optString
         * yields "" for a missing key and Long.parseLong rejects it. For example, "123" or the
         * number 123 gives 123, while "abc" or a missing key gives -1.
         */
        public SeriesModel(JSONObject data) {
            if (data != null) {
                String id = data.optString("series_id");
                try {
                    this.seriesId = Long.parseLong(id);
                } catch (Exception e) {
                    this.seriesId = -1;
                }

                this.seriesName =  data.optString("series_name");
                this.coverImage = data.optString("cover_image");
                this.seriesTag = data.optString("series_tag");
                this.seriesPrice = data.optString("series_price");
            }
        }
    }
}
