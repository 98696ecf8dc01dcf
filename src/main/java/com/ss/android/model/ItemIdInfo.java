/*
 * Immutable group id, item id and aggregate type used as a dedup key. getItemKey prefers the item
 * id and falls back to the group id, and this class never skips dedup.
 */
package com.ss.android.model;

import com.ss.android.newmedia.app.ItemDedupable;

public class ItemIdInfo implements ItemDedupable{
    public final long mGroupId;

    public final long mItemId;

    public final int mAggrType;

    public ItemIdInfo(long groupId) {
        mGroupId = groupId;
        mItemId = 0;
        mAggrType = 0;
    }

    public ItemIdInfo(long groupId, long itemId, int aggrType) {
        mGroupId = groupId;
        mItemId = itemId;
        mAggrType = aggrType;
    }

    @Override
    public String getItemKey() {
        // Item 7 gives "i_7"; item 0 with group 42 gives "g_42".
        return mItemId > 0 ? "i_" + mItemId : "g_" + mGroupId;
    }

    @Override
    public boolean skipDedup() {
        return false;
    }
}
