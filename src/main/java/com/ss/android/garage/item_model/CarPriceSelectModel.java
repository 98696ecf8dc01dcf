/*
 * Parses a JSON block into the state of a conditional car-picker card: a price range with a
 * display label and request parameter, a list of price stops, choice groups with their
 * sub-options, and the defaults already chosen. The constructor does all parsing in one pass.
 * ChoiceItem and ChoiceSubData parse the nested objects, and defaults found while reading choices
 * are gathered as selected ChoiceTag entries in selectedChoiceMap. createItem hands the finished
 * model to CarPriceSelectItem for display, and the public mutable fields let later code update the
 * state after construction.
 */
package com.ss.android.garage.item_model;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarPriceSelectModel extends SimpleModel {
    /**
     * minPrice 0 with maxPrice -1 means no price limit; -1 is the open upper bound throughout the
     * constructor.
     */
    public int minPrice = 0;
    public int maxPrice = -1;
    public boolean showIndicator = false;
    public boolean showMoreChoice = false;
    public String titleShort = "选";
    public String title = "条件选车";
    public PriceOption mSeekBarPrice = new PriceOption();
    public List<Integer> priceList;
    public List<ChoiceItem> choiceItemList;
    /**
     * LinkedHashMap keeps selected tags in insertion order; keys are each tag's uniqueFlag, so a
     * later tag with the same flag replaces the earlier one.
     */
    public Map<String, ChoiceTag> selectedChoiceMap = new LinkedHashMap<>();
    public int clickChoicePos = -1;
    public int listPos = -1;
    public String expandText = "按价格、级别、排量条件选车";
    public String collapseText = "收起条件选车功能";
    public String count;
    public String key;
    public int brandListABV1;
    //params_select_car_bar
    public int isOpenCard;

    public CarPriceSelectModel(JSONObject data) {
        // A null payload leaves every field at its initializer, so priceList and choiceItemList
        // stay null and mSeekBarPrice has null text and param.
        if (data == null) {
            return;
        }

        count = data.optString("count", "");
        showMoreChoice = data.optInt("show_more_choice", 0) == 1;
        brandListABV1 = data.optInt("brand_list_ab_res_v1", 2);

        JSONObject dataObj = data.optJSONObject("data");
        if (dataObj != null) {
            // optString without a default yields an empty string, not null, when "key" is missing.
            key = dataObj.optString("key");
            showIndicator = dataObj.optInt("show_indicator", 0) != 0;
            JSONArray priceArray = dataObj.optJSONArray("list");
            if (priceArray != null) {
                priceList = new ArrayList<>();
                for (int i = 0, len = priceArray.length(); i < len; i++) {
                    priceList.add(priceArray.optInt(i));
                }
            }

            JSONArray choiceArray = dataObj.optJSONArray("choices");
            if (choiceArray != null) {
                choiceItemList = new ArrayList<>();
                for (int i = 0, len = choiceArray.length(); i < len; i++) {
                    ChoiceItem item = new ChoiceItem(choiceArray.optJSONObject(i));
                    choiceItemList.add(item);
                    // A choice group adds a preselected tag only when both its default key and
                    // default param are non-empty; the tag is built unselected and then flagged
                    // selected before it is stored.
                    if (!TextUtils.isEmpty(item.defaultKey) && !TextUtils.isEmpty(item.defaultParam)) {
                        final ChoiceTag choiceTag = new ChoiceTag(item.defaultText, item.defaultParam, item.defaultKey, false);
                        choiceTag.isSelected = true;
                        selectedChoiceMap.put(choiceTag.uniqueFlag, choiceTag);
                    }
                }
            }
        }

        // Without a data object the price fields keep 0 and -1 and no label is built, while count,
        // showMoreChoice and brandListABV1 have already been set.
        if (dataObj == null) {
            return;
        }

        minPrice = dataObj.optInt("min_price", 0);
        maxPrice = dataObj.optInt("max_price", -1);

        // The range is normalized and labelled only when there are at least two price stops;
        // otherwise mSeekBarPrice keeps null text and param even though min and max were read.
        if (priceList != null && priceList.size() >= 2) {
            if (minPrice < 0) {
                minPrice = 0;
            }
            // Out-of-range or inverted bounds fall back to the open upper bound: with stops ending
            // at 50, a max of 60 becomes -1, and min 30 with max 20 also becomes -1.
            if (maxPrice > priceList.get(priceList.size() - 1)) {
                maxPrice = -1;
            }
            if (maxPrice != -1 && maxPrice < minPrice) {
                maxPrice = -1;
            }

            // Label examples: 0 and -1 give the unlimited text, 5 and -1 give "¥5万以上", 0 and 20
            // give "¥20万以下", 10 and 20 give "¥10-20万".
            if (maxPrice == -1) {
                //不限
                if (minPrice == 0) {
                    mSeekBarPrice.text = "价格不限";
                } else {
                    //xx万以上
                    mSeekBarPrice.text = "¥" + minPrice + "万以上";
                }
            } else {
                //xx以下
                if (minPrice == 0) {
                    mSeekBarPrice.text = "¥" + maxPrice + "万以下";
                } else {
                    mSeekBarPrice.text = String.format("¥%d-%d万", minPrice, maxPrice);
                }
            }
            // param always carries both numbers and keeps -1 for the open end, e.g. "5,-1" or
            // "10,20".
            mSeekBarPrice.param = String.format("%d,%d", minPrice, maxPrice);
        }

        //params_select_car_bar
        JSONObject selectCarBarObj = dataObj.optJSONObject("params_select_car_bar");
        // When this object exists, expandText and collapseText are replaced even if its keys are
        // missing, becoming empty strings; isOpenCard becomes 0 when is_open is absent.
        if (selectCarBarObj != null) {
            isOpenCard = selectCarBarObj.optInt("is_open");
            expandText = selectCarBarObj.optString("expand_text");
            collapseText = selectCarBarObj.optString("collapse_text");
        }
    }

    @Override
    public SimpleItem createItem(boolean isLast) {
        return new CarPriceSelectItem(this, isLast);
    }

    /**
     * Inner holder pairing the visible range label with the request parameter string.
     */
    public class PriceOption {
        public String text;
        public String param;
    }

    public static class ChoiceItem {
        public String selectCondition;
        public String defaultParam;
        public String defaultKey;
        public String defaultText;
        public String title;
        public int template;
        public String dialogTitle;
        public int rowCount;

        public List<ChoiceSubData> subDatas;

        //{"default_param":"0","default_key":"0","default_text":"选择","title":"选择","template":1,"row_count":3,"data":[{}]}
        public ChoiceItem(JSONObject choiceItem) {
            // A null entry leaves every field null or zero, including subDatas.
            if (choiceItem != null) {
                defaultParam = choiceItem.optString("default_param");
                defaultKey = choiceItem.optString("default_key");
                defaultText = choiceItem.optString("default_text");
                title = choiceItem.optString("title");
                template = choiceItem.optInt("template");
                dialogTitle = choiceItem.optString("dialog_title");

                // A missing dialog title falls back to a fixed label, and a non-positive row count
                // falls back to 3.
                if (TextUtils.isEmpty(dialogTitle)) {
                    dialogTitle = "选择";
                }
                rowCount = choiceItem.optInt("row_count");
                if (rowCount <= 0) {
                    rowCount = 3;
                }

                subDatas = new ArrayList<>();
                final JSONArray dataArray = choiceItem.optJSONArray("data");
                if (dataArray != null) {
                    for (int i = 0, len = dataArray.length(); i < len; i++) {
                        ChoiceSubData subData = new ChoiceSubData(dataArray.optJSONObject(i));
                        // Sub-options whose key and param both equal the group defaults are
                        // pre-marked selected. Both defaults are non-null here because optString
                        // returns an empty string for missing keys, so empty defaults match
                        // sub-options with an empty key and param.
                        if (defaultKey.equals(subData.key) && defaultParam.equals(subData.param)){
                            subData.isSelected = true;
                        }
                        subDatas.add(subData);
                    }
                }
            }
        }
    }

    /**
     * One option inside a choice group; clearKeys stays null when the JSON has no clear_keys
     * array.
     */
    public static class ChoiceSubData {
        public String text;
        public String param;
        public String key;
        public String icon;
        public String selectedIcon;
        public List<String> clearKeys;

        public boolean isSelected;

        public ChoiceSubData(JSONObject data) {
            text = data.optString("text");
            param = data.optString("param");
            key = data.optString("key");
            icon = data.optString("icon");
            selectedIcon = data.optString("selected_icon");

            final JSONArray array = data.optJSONArray("clear_keys");
            if (array != null) {
                clearKeys = new ArrayList<>();
                for (int i = 0, len = array.length(); i < len; i++) {
                    final String k = array.optString(i);
                    clearKeys.add(k);
                }
            }
        }
    }

    /**
     * One series of the browsing history; a null object leaves seriesId 0.
     */
    public static class HistoryBean {
        public long seriesId;

        public HistoryBean(JSONObject data) {
            if (data != null) {
                seriesId = data.optLong("series_id");
            }
        }
    }
}
