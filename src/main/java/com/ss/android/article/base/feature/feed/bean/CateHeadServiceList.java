/*
 * Builds a list of CarServiceModel objects from a JSON array, one per element, in array order.
 */
package com.ss.android.article.base.feature.feed.bean;

import com.ss.android.article.base.feature.feed.simplemodel.CarServiceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CateHeadServiceList {
    private List<CarServiceModel> carServiceListBeanList;


    public CateHeadServiceList(JSONArray jsonArray) {
        carServiceListBeanList = new ArrayList<>();
        // A null array leaves the list empty rather than null, so getModelList never returns null.
        if (jsonArray == null) {
            return;
        }
        carServiceListBeanList.clear();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            // optJSONObject yields null for entries that are not objects, and that null goes
            // straight to the constructor.
            CarServiceModel carServiceModel = new CarServiceModel(jsonArray.optJSONObject(i));
            carServiceListBeanList.add(carServiceModel);
        }
    }

    /**
     * Returns the internal list itself, so changes by callers affect this object.
     */
    public List<CarServiceModel> getModelList() {
        return carServiceListBeanList;
    }

}
