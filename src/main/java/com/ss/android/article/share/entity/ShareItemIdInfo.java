/*
 * Serializable identity of a shared item: group id, item id, aggregate type, ad id and share type,
 * plus a key that prefers the item id.
 */
package com.ss.android.article.share.entity;

import com.ss.android.model.ItemIdInfo;

import java.io.Serializable;

public class ShareItemIdInfo implements Serializable {
    public int mAggrType; // 标识item的类型
    public long mItemId; // item 的 ID
    public long mGroupId; // group 的 ID

    public long adId; //广告的id
    public int mShareType; //分享的类型

    /**
     * Copies the ids from an ItemIdInfo and fixes share type to 1 and ad id to 0; a null argument
     * throws.
     */
    public ShareItemIdInfo(ItemIdInfo itemIdInfo) {
        mGroupId = itemIdInfo.mGroupId;
        mItemId = itemIdInfo.mItemId;
        mAggrType = itemIdInfo.mAggrType;
        mShareType = 1;
        adId = 0;
    }
    
    public ShareItemIdInfo(long groupId) {
        this(groupId, 0, 0, 1, 0);
    }
    
    public ShareItemIdInfo(long groupId, long itemId, int itemType) {
    	this(groupId, itemId, itemType, 1, 0);
    }

    public ShareItemIdInfo(long groupId, long itemId, int itemType, int shareType, long adId) {
        mGroupId = groupId;
        mItemId = itemId;
        mAggrType = itemType;
        mShareType = shareType;
        this.adId = adId;
    }

    /**
     * Uses the item id only when it is positive: item 7 gives "i_7", while item 0 with group 42
     * gives "g_42".
     */
    public String getItemKey() {
        StringBuilder sb;
        if (mItemId > 0) {
            sb = new StringBuilder("i_").append(mItemId);
        } else {
            sb = new StringBuilder("g_").append(mGroupId);
        }
        return sb.toString();
    }

    public boolean skipDedup() {
        return false;
    }
}
