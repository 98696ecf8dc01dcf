/*
 * List model for the closing row of the liker list, carrying the number of anonymous likers; the
 * loader appends it and createItem builds the DiggFooterItem that prints the count.
 */
package com.ss.android.comment.bean;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.comment.diggitem.DiggFooterItem;

public class DiggFooterBean extends SimpleModel {
    public int mCount;

    public DiggFooterBean(int mCount) {
        this.mCount = mCount;
    }

    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new DiggFooterItem(this, showNegativeFeedback);
    }
}
