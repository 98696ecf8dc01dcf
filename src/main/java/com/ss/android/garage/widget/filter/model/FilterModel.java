/*
 * Parses one filter entry from JSON into two parts: the button display fields, and an option model
 * chosen by the entry's template number. Each filter tab so carries both its button data and its
 * choice data.
 */
package com.ss.android.garage.widget.filter.model;

import java.io.Serializable;

import org.json.JSONObject;

public class FilterModel implements Serializable {
    public FilterOperatorModel filterOperator;
    public AbsFilterOptionModel filterOption;
    public int template;
    public String key;

    public static final int FILTER_TEMPLATE_PRICE = 1;
    public static final int FILTER_TEMPLATE_BRAND = 2;
    public static final int FILTER_TEMPLATE_SORT = 3;
    public static final int FILTER_TEMPLATE_MORE = 4;

    /**
     * A null object leaves every field at its default: a null operator, a null option, template 0
     * and a null key.
     */
    public FilterModel(JSONObject obj) {
        if (obj == null) {
            return;
        }
        filterOperator = new FilterOperatorModel();
        filterOperator.text = obj.optString("text");
        filterOperator.icon = obj.optString("icon");
        filterOperator.weight = obj.optInt("weight");
        filterOperator.writeBack = obj.optInt("write_back");

        key = obj.optString("key");
        JSONObject data = obj.optJSONObject("data");
        template = obj.optInt("template");
        // Only the sort and price templates get both data and key. The more-choices model gets
        // only data, and brand gets only the key. Any other template leaves filterOption null,
        // including 0, which optInt returns when the field is missing.
        switch (template) {
            case FILTER_TEMPLATE_SORT:
                filterOption = new FilterSingleOptionModel(data,key);
                break;
            case FILTER_TEMPLATE_PRICE:
                filterOption = new FilterPriceOptionModel(data,key);
                break;
            case FILTER_TEMPLATE_MORE:
                filterOption = new FilterMoreChoiceModel(data);
                break;
            case FILTER_TEMPLATE_BRAND:
                filterOption = new FilterGarageModel(key);
                break;
            default:
                break;
        }
    }
}
