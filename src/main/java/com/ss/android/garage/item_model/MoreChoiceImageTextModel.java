/*
 * One choice in an image-and-text group. It holds a label, key, param, plain and selected icons, a
 * selection flag that starts false and an index, and createItem renders it as a
 * MoreChoiceImageTextItem.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class MoreChoiceImageTextModel extends SimpleModel {

    public String text;
    public String param;
    public String key;
    public String icon;
    public String selectedIcon;
    public boolean isSelected;
    public String uniqueFlag;
    public int index;

    public MoreChoiceImageTextModel(String text,String param,String key,String icon,String selectedIcon,int index) {
        this.text = text;
        this.param = param;
        this.key = key;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.index = index;
        // uniqueFlag is fixed here and does not follow later changes to key or param. For example,
        // key "price" and param "10" give "price:10".
        this.uniqueFlag = this.key + ":" + this.param;
    }

    @Override
    public SimpleItem createItem(boolean showLastDivider) {
        return new MoreChoiceImageTextItem(this, showLastDivider);
    }
}
