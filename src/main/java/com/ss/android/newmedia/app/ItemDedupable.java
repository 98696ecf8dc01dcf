/*
 * Contract for items that supply a key and say whether to skip deduplication.
 */
package com.ss.android.newmedia.app;

public interface ItemDedupable {
    boolean skipDedup();
    String getItemKey();
}
