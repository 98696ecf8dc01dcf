/*
 * Price filter option data. Parses a list of price points and a list of named price options from
 * JSON. The selected range is kept as a min/max pair, which deleting and clearing put back to the
 * starting values.
 */
package com.ss.android.garage.widget.filter.model;

import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterPriceOptionModel extends AbsFilterOptionModel {
    public List<PriceOption> options;
    public List<Integer> priceList;
    public String key;

    public int mSeriesCount;

    public int mSelectMinPrice;
    public int mSelectMaxPrice;

    /**
     * The range is set to 0 and -1 before the null check, so a model built from null data still
     * has a defined selection. With null data the key stays null, and isSelfChoiceTag never
     * matches.
     */
    public FilterPriceOptionModel(JSONObject data, String key) {
        mSelectMinPrice = 0;
        mSelectMaxPrice = -1;
        if (data == null) {
            return;
        }
        this.key = key;
        JSONArray list = data.optJSONArray("list");
        if (list != null) {
            priceList = new ArrayList<>();
            int len = list.length();
            for (int i = 0; i < len; i++) {
                // optInt yields 0 for an entry that cannot be read as a number, so a bad entry
                // becomes a price of 0 instead of failing.
                priceList.add(list.optInt(i));
            }
        }

        JSONArray opt = data.optJSONArray("options");
        if (opt != null) {
            options = new ArrayList<>();
            int len = opt.length();
            for (int i = 0; i < len; i++) {
                PriceOption priceOption = new PriceOption(opt.optJSONObject(i),key);
                options.add(priceOption);
            }
        }
    }

    @Override
    public boolean isSelfChoiceTag(ChoiceTag choiceTag) {
        return choiceTag != null && choiceTag.key != null && key != null &&
                choiceTag.key.equals(key);
    }

    @Override
    public void deleteChoiceTag(ChoiceTag choiceTag) {
        mSelectMinPrice = 0;
        mSelectMaxPrice = -1;
    }

    @Override
    public void clearChoiceTags() {
        mSelectMinPrice = 0;
        mSelectMaxPrice = -1;
    }

    /**
     * Each option stores the filter key passed to it. A null JSON object leaves key, param and
     * text null.
     */
    public class PriceOption implements Serializable {
        public String key;
        public String param;
        public String text;

        public PriceOption(JSONObject data, String key) {
            if (data == null) {
                return;
            }
            this.key = key;
            param = data.optString("param");
            text = data.optString("text");
        }
    }
}
