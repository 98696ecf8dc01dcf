/*
 * Models a divider line between feed cards; it marks itself native when built and renders as a
 * FeedStaggerDividerLineItem.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.holder.FeedStaggerDividerLineItem;

public class FeedStaggerDividerLineModel extends FeedBaseModel {

    public FeedStaggerDividerLineModel() {
        setNative(true);
    }

    @Override
    public SimpleItem createItem(boolean shouldShowSkeleton) {
        return new FeedStaggerDividerLineItem(this, shouldShowSkeleton);
    }
}
