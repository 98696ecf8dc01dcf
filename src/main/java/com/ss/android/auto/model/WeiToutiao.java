/*
 * SpipeItem subclass that adds nothing and passes the item type and group id up.
 */
package com.ss.android.auto.model;

import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

public class WeiToutiao extends SpipeItem {
    public WeiToutiao(ItemType itemType, long groupId) {
        super(itemType, groupId);
    }
}
