/*
 * Parses the "history" array of a JSON object into HistoryBean entries. It also collects each
 * entry's series id, as a string, into a second list.
 */
package com.ss.android.garage.item_model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryModel {
    /**
     * Stays null when the JSON object or its history array is missing. In that case seriesIdList
     * stays an empty list.
     */
    public List<CarPriceSelectModel.HistoryBean> historyBeanList;
    public List<String> seriesIdList = new ArrayList<>();

    public HistoryModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONArray jsonArrayHistory = jsonObject.optJSONArray("history");
            if (jsonArrayHistory != null) {
                historyBeanList = new ArrayList<>();
                int size = jsonArrayHistory.length();
                for (int i = 0; i < size; i++) {
                    CarPriceSelectModel.HistoryBean historyBean = new CarPriceSelectModel.HistoryBean(jsonArrayHistory.optJSONObject(i));
                    historyBeanList.add(historyBean);
                    // Ids are added in the same order as the beans, so index i points to the same
                    // entry in both lists.
                    seriesIdList.add(String.valueOf(historyBean.seriesId));
                }
            }
        }
    }
}
