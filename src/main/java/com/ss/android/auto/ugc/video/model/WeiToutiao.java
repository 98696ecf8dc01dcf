/*
 * A SpipeItem subtype that adds nothing and passes its item type and group id to the parent.
 */
package com.ss.android.auto.ugc.video.model;

import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

public class WeiToutiao extends SpipeItem {
    public WeiToutiao(ItemType type, long groupId) {
        super(type, groupId);
    }
}
