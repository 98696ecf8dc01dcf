/*
 * Holds the tips text for an empty-state row, read from the JSON key tips, and builds a
 * DealerEmptyitem for it.
 */
package com.ss.android.auto.model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import org.json.JSONObject;

public class DealerEmptyModel extends SimpleModel {
    public String tips;


    public DealerEmptyModel(JSONObject jsonObject) {
        // Null JSON leaves tips null, and DealerEmptyitem then falls back to its default string.
        if (jsonObject == null) {
            return;
        }
        tips = jsonObject.optString("tips");
    }

    @Override
    public SimpleItem createItem(boolean isPinned) {

        return new DealerEmptyitem(this, isPinned);
    }
}
