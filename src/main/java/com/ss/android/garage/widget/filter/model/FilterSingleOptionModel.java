/*
 * Single-choice option data, built by FilterModel for the sort template. Builds the option list
 * from JSON and tracks one selected index. Deleting a tag or clearing puts the index back to 0,
 * the first option.
 */
package com.ss.android.garage.widget.filter.model;

import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterSingleOptionModel extends AbsFilterOptionModel {
    public List<Option> mOptions = new ArrayList<>();
    public int mSelectIndex;
    public String key;
    /**
     * The index is set before the null check and the list is created when the field is
     * initialised. A null-data model therefore has an empty list and index 0, but a null key.
     */
    public FilterSingleOptionModel(JSONObject data, String key) {
        mSelectIndex = 0;
        if (data==null){
            return;
        }
        this.key = key;
        JSONArray opt = data.optJSONArray("options");
        if (opt != null) {
            int len = opt.length();
            for (int i = 0; i < len; i++) {
                Option option = new Option(opt.optJSONObject(i),key);
                mOptions.add(option);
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
        mSelectIndex = 0;
    }

    @Override
    public void clearChoiceTags() {
        mSelectIndex = 0;
    }

    /**
     * Each option carries the parent's key; null JSON leaves all three fields null.
     */
    public class Option implements Serializable{
        public String key;
        public String param;
        public String text;

        public Option(JSONObject data, String key) {
            if (data==null){
                return;
            }
            this.key = key;
            param = data.optString("param");
            text = data.optString("text");
        }
    }
}
