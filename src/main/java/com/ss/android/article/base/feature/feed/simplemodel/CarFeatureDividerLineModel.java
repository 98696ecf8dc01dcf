/*
 * Describes a divider line by a background color and a height string, read from JSON or set
 * directly on the public fields, and builds a CarFeatureDividerLineItem for the list.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import android.text.TextUtils;

import com.ss.android.article.base.feature.feed.simpleitem.old.CarFeatureDividerLineItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import org.json.JSONObject;

public class CarFeatureDividerLineModel extends SimpleModel {
    public String bg_color;
    public String height;

    public CarFeatureDividerLineModel() {
    }

    public CarFeatureDividerLineModel(JSONObject json_info) {
        // optString gives an empty string for a missing key, and isValid then rejects an empty
        // height.
        bg_color = json_info.optString("bg_color");
        height = json_info.optString("height");
    }

    public boolean isValid(CarFeatureDividerLineModel carFeature) {
        // Checks the passed model, not this one; a negative height or NaN fails the >= 0 test, so
        // "-1" gives false and "0" gives true.
        if (TextUtils.isEmpty(carFeature.height) || !(Float.valueOf(carFeature.height) >= 0)) {
            return false;
        }
        return true;
    }

    @Override
    public SimpleItem createItem(boolean isNew) {
        return new CarFeatureDividerLineItem(this, isNew);
    }
}
