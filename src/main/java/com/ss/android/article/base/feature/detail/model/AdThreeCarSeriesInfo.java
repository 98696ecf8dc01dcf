/*
 * Builds a three-series comparison model: the title goes to desc, and each object in the list
 * array becomes an AdSingleCarSeriesInfo, kept in array order.
 */
package com.ss.android.article.base.feature.detail.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdThreeCarSeriesInfo {


    public List<AdSingleCarSeriesInfo> adCarInfoList;
    public String desc;

    public AdThreeCarSeriesInfo(JSONObject jsonObject) {
        if (jsonObject == null) return;
        desc = jsonObject.optString("title");

        JSONArray adCarSeriesArray = jsonObject.optJSONArray("list");
        // Created even when list is absent, so after a non-null input adCarInfoList is never null.
        // Non-object elements are skipped, so its size can be smaller than the array length.
        adCarInfoList = new ArrayList<>();
        int size = adCarSeriesArray != null ? adCarSeriesArray.length() : 0;
        for (int i = 0; i < size; i++) {
            JSONObject singleCarSeriesJsonObject = adCarSeriesArray.optJSONObject(i);
            if (singleCarSeriesJsonObject != null) {
                AdSingleCarSeriesInfo adSingleCarSeriesInfo = new AdSingleCarSeriesInfo(singleCarSeriesJsonObject);
                adCarInfoList.add(adSingleCarSeriesInfo);
            }
        }
    }
}
