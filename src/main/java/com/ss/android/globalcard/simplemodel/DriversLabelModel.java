/*
 * Thread cell model that adds an image URL with a width and height; its createItem returns null,
 * so it builds no list item itself.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

public class DriversLabelModel extends MotorThreadCellModel {
    public String imgUrl;

    public int width;

    public int height;

    @Override
    public SimpleItem createItem(boolean boo) {
        return null;
    }
}
