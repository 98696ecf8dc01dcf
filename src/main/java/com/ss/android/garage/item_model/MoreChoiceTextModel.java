/*
 * Models one selectable text choice, which a recycler list renders as a MoreChoiceTextItem.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class MoreChoiceTextModel extends SimpleModel {
    public String text;
    public String param;
    public String key;
    public String uniqueFlag;
    public boolean isSelected;
    public int index;

    /**
     * The uniqueFlag is built once from key and param, so key "a" with param "b" gives "a:b". A
     * null key gives "null:b". Changing key or param later does not update it.
     */
    public MoreChoiceTextModel(String text, String param, String key, int index) {
        this.text = text;
        this.param = param;
        this.key = key;
        this.index = index;
        uniqueFlag = this.key + ":" + this.param;
    }

    @Override
    public SimpleItem createItem(boolean isPreItem) {
        return new MoreChoiceTextItem(this, isPreItem);
    }
}
