/*
 * Declares one hook that takes a target and a source item of the same SpipeItem subtype.
 */
package com.ss.android.account.model;

import com.ss.android.model.SpipeItem;

public interface ItemContext<T extends SpipeItem> {
    void updateItemFields(T target, T source);
}
