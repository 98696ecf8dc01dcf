/*
 * Adds nothing to SpipeItem; its constructor passes the item type and id straight to the parent.
 */
package com.ss.android.article.base.feature.feed.bean;

import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

public class FeedWeiToutiao extends SpipeItem {

    public FeedWeiToutiao(ItemType itemType, long itemId) {
        super(itemType, itemId);
    }
}
