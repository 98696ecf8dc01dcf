/*
 * Recycler model with no data of its own; createItem wraps it in an AddPicItem and passes the
 * stript flag straight through.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.holder.AddPicItem;

public class AddPicModel extends SimpleModel{

    @Override
    public SimpleItem createItem(boolean stript) {
        return new AddPicItem(this,stript);
    }
}
