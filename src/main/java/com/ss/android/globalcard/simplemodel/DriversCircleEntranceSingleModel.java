/*
 * Recycler model for one circle entrance image, keeping its URL, width and height as given.
 * CircleEntranceItem draws it, with the stript flag passed through.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.holder.CircleEntranceItem;

public class DriversCircleEntranceSingleModel extends SimpleModel {
    public String img_url;
    public int img_width;
    public int img_height;

    /**
     * Width and height are stored unchecked, so zero or negative values are kept.
     */
    public DriversCircleEntranceSingleModel(String img_url, int img_width, int img_height) {
        this.img_url = img_url;
        this.img_width = img_width;
        this.img_height = img_height;
    }

    @Override
    public SimpleItem createItem(boolean stript) {
        return new CircleEntranceItem(this, stript);
    }
}
