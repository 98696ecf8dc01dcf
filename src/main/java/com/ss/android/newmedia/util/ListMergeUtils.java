/*
 * Removes from an existing list the items that repeat an incoming item, or an earlier item, by
 * key, and hands the incoming list back.
 */
package com.ss.android.newmedia.util;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.newmedia.app.ItemDedupable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ListMergeUtils {

    /**
     * Rewrites allItems in place and returns incomingItems unchanged. Items whose skipDedup is
     * true are always kept; any other item of allItems is dropped when its key belongs to an
     * incoming item or to an earlier kept item. Example: incoming [B, C] with allItems [A, B, A,
     * D] leaves allItems as [A, D] and returns [B, C].
     */
    public static <T extends ItemDedupable> List<T> mergeDedupList(List<T> allItems, List<T> incomingItems) {
        List<T> mergedList = new ArrayList<>();

        // With nothing incoming, a new empty list is returned and allItems is left as it was.
        if (incomingItems == null || incomingItems.isEmpty()) {
            return mergedList;
        }
        if (allItems == null || allItems.isEmpty()) {
            return incomingItems;
        }

        HashMap<String, T> keyToItemMap = new HashMap<>();
        HashMap<String, T> pendingMap = new HashMap<>();

        for (T item : incomingItems) {
            String key = item.getItemKey();
            // Incoming items with an empty key are not entered, so they never remove items from
            // allItems.
            if (!item.skipDedup() && !StringUtils.isEmpty(key) && !keyToItemMap.containsKey(key)) {
                keyToItemMap.put(key, item);
            }
        }

        for (T item : allItems) {
            String key = item.getItemKey();
            if (item.skipDedup()) {
                mergedList.add(item);
            } else if (!keyToItemMap.containsKey(key)) {
                keyToItemMap.put(key, item);
                mergedList.add(item);
            }
        }

        allItems.clear();
        allItems.addAll(mergedList);
        return incomingItems;
    }
}
