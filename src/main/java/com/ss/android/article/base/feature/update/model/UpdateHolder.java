/*
 * Wraps an UpdateItem as a dedup-keyed list entry, copying the item's commentState at
 * construction. The scalar fields are snapshots that later item changes do not update. diggs and
 * comments are the item's own list objects, so additions such as UpdateFeedItem.addComment show
 * through.
 */
package com.ss.android.article.base.feature.update.model;

import com.ss.android.newmedia.app.ItemDedupable;

import java.util.List;

public final class UpdateHolder<T extends UpdateItem> implements ItemDedupable {

    private final String itemKey;

    public final T item;

    public String reason;
    public long cursor;
    public int diggLimit;
    public int commentCount;
    public int cellType = 1;
    public final List<UserProfile> diggs;
    public final List<Comment2> comments;

    public UpdateHolder(T item) {
        // A positive item id gives its decimal form as the key.
        this.itemKey = item.itemId > 0 ? String.valueOf(item.itemId) : "";
        this.item = item;
        reason = item.commentState.reason;
        cursor = item.commentState.cursor;
        commentCount = item.commentState.commentVisibleCount;
        diggLimit = item.commentState.diggLimit;
        cellType = item.commentState.cellType;
        diggs = item.commentState.diggs;
        comments = item.commentState.comments;
    }

    @Override
    public final boolean skipDedup() {
        return false;
    }

    @Override
    public final String getItemKey() {
        return itemKey;
    }
}
