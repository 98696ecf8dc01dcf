/*
 * Holds one image in a grid layout, with its type, corner radius, total and max counts and a flag
 * to hide the count hint, and builds an ImageGridItem.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.holder.ImageGridItem;

public class ImageGridLayoutModel extends SimpleModel {
    public String image_url;
    public int image_type;
    public int total_size;
    public float roundedCornerRadius;
    public boolean hideCountHint;

    public int max_size;

    @Override
    public SimpleItem createItem(boolean shouldShowSkeleton) {
        return new ImageGridItem(this, shouldShowSkeleton);
    }
}
