/*
 * Plain recycler model for one activity entry with a title, a header picture and an open URL.
 * DriversActivityModel builds these, and DriversActivityEntryCard draws them.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.holder.DriversActivityEntryCard;

public class DriversActivityEntryModel extends SimpleModel {
    public String title;
    public String head_pic;
    public String open_url;

    /**
     * The parameter order puts head_pic before title, unlike the order of the fields.
     */
    public DriversActivityEntryModel(String head_pic, String title, String open_url) {
        this.head_pic = head_pic;
        this.title = title;
        this.open_url = open_url;
    }

    @Override
    public SimpleItem createItem(boolean stript) {

        return new DriversActivityEntryCard(this, stript);
    }
}
