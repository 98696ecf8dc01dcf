/*
 * List model for a tag with a count. createItem renders it as a CarRepTextItem, and getDes formats
 * the label; for example, tag_name "Space" with count 12 gives "Space(12)".
 */
package com.ss.android.auto.model;

import com.ss.android.auto.view.item.CarRepTextItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

public class CarRepText extends SimpleModel {

    public String tag_name;
    public String category_type;
    public int category_id;
    public int tag_id;
    public int count;

    @Override
    public SimpleItem createItem(boolean b) {
        return new CarRepTextItem(this, b);
    }

    /**
     * String concatenation turns a null tag_name into the text "null", for example "null(3)".
     */
    public String getDes(){
        return tag_name + "(" + count + ")";
    }
}
