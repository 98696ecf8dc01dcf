/*
 * Model for a divider row in a recycler list; createItem wraps it in a DividerItem and passes the
 * full-span flag through.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.holder.DividerItem;

public class NewCarDividerModel extends SimpleModel {
    @Override
    public SimpleItem createItem(boolean isFullSpan) {
        return new DividerItem(this, isFullSpan);
    }
}
