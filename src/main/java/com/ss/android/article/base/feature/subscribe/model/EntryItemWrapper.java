/*
 * Wraps an EntryItem with per-list display state (pinned, label, timestamp, sort order). It
 * exposes the entry id as a string key for deduplication and never opts out of it.
 */
package com.ss.android.article.base.feature.subscribe.model;

import com.ss.android.newmedia.app.ItemDedupable;

public final class EntryItemWrapper implements ItemDedupable {
    public final EntryItem entry;
    public final long entryId;
    public boolean pinned;
    private final String itemKey;
    public String label;
    public long timestamp;
    public int sortOrder;

    /**
     * entryItem must not be null because its id is read at once. The key is fixed here; for
     * example, id 42 gives "42".
     */
    public EntryItemWrapper(EntryItem entryItem) {
        this.entry = entryItem;
        this.entryId = this.entry.mId;
        this.itemKey = String.valueOf(this.entryId);
    }

    public final String getItemKey() {
        return this.itemKey;
    }

    public final boolean skipDedup() {
        return false;
    }
}
