/*
 * Carries the title, icon, description and schema of one publisher entry, filled either from a
 * JSON object or from four strings, and hands itself to a PublisherItemsItem for display.
 */
package com.ss.android.globalcard.simplemodel.ugc;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.ugcfind.PublisherItemsItem;

import org.json.JSONObject;

public class PublisherItemsModel extends SimpleModel {

    public String desc;
    public String icon;
    public String schema;
    public String title;

    public PublisherItemsModel(JSONObject opt) {
        // A null object leaves every field null; a missing key yields optString's default instead
        // of throwing.
        if (opt == null)return;
        desc = opt.optString("desc");
        icon = opt.optString("icon");
        schema = opt.optString("schema");
        title = opt.optString("title");
    }

    /**
     * Parameters run title, icon, desc, schema, an order unlike the JSON constructor's
     * assignments, so callers must match it.
     */
    public PublisherItemsModel(String title, String icon, String desc, String schema) {
        this.title = title;
        this.icon = icon;
        this.desc = desc;
        this.schema = schema;
    }

    @Override
    public SimpleItem createItem(boolean b) {
        return new PublisherItemsItem(this, b);
    }
}
