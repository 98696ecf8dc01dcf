/*
 * Holds one driver-filter entry's selected flag and its display name, and creates the
 * DriversFilterItem that renders it in a simple recycler list.
 */
package com.ss.android.globalcard.simplemodel.ugc;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.ugcfind.DriversFilterItem;

public class DriversFilterModel extends SimpleModel {
    public String tag_filter_select_name;//选中后的名字
    public boolean is_selected;

    @Override
    public SimpleItem createItem(boolean b) {
        // The boolean argument goes to the item unchanged.
        return new DriversFilterItem(this, b);
    }

}
