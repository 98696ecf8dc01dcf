/*
 * Trailing "select all" entry of the related-community list. It holds the link and motorType that
 * DriversCorrelationCircleModel copies in, and DriversSelectAllItem draws it.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.holder.DriversSelectAllItem;

public class DriversSelectAllModel extends FeedBaseModel {
    public String open_url;
    public int motorType;
    @Override
    public SimpleItem createItem(boolean stript) {
        return new DriversSelectAllItem(this, stript);
    }


}
