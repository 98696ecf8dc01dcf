/*
 * Records, per category number, which items an action has been sent for. Each category gets a set
 * backed by a WeakHashMap, so an item drops out once nothing else references it. Membership uses
 * the item's equals and hashCode.
 */
package com.ss.android.article.base.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Remembers, per kind of action, for which items the action was already sent, so that it is sent
 * once. Items are held weakly.
 */
public class ActionSendRecorder<T> {
    private final HashMap<Integer, Set<T>> sent = new HashMap<>();

    public boolean hasSent(int category, T item) {
        Set<T> items = sent.get(category);
        // A null item never counts as sent.
        return item != null && items != null && items.contains(item);
    }

    public void setSent(int category, T item, boolean isSent) {
        if (item == null) {
            return;
        }
        Set<T> items = sent.get(category);
        if (isSent) {
            if (items == null) {
                // Created when the first item is marked sent; the category's set is kept even
                // after it becomes empty.
                items = Collections.newSetFromMap(new WeakHashMap<T, Boolean>());
                sent.put(category, items);
            }
            items.add(item);
        } else if (items != null) {
            items.remove(item);
        }
    }
}
