/*
 * Carries a tips string read from JSON and always maps to a DealerTipItem.
 */
package com.ss.android.auto.model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import org.json.JSONObject;

public class DealerTipModel extends SimpleModel{
    public String tips;

    /**
     * A null object leaves tips null; a missing key gives an empty string.
     */
    public DealerTipModel(JSONObject object) {
        if (object == null) {
            return;
        }
        tips = object.optString("tips");
    }

    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new DealerTipItem(this, showNegativeFeedback);
    }
}
