/*
 * Static helper that turns a varargs list of share items into a list without nulls.
 */
package com.ss.android.article.share.utils;

import java.util.ArrayList;
import java.util.List;

import com.ss.android.article.share.api.ShareItem;

public final class ShareItemUtils {

    /**
     * Returns a new mutable list holding the non-null items in argument order; duplicates are
     * kept.
     */
    public static List<ShareItem> filterNonNull(ShareItem... items) {
        // The varargs array itself must not be null, or the items.length check below throws.
        // Calling with no arguments passes an empty array instead.
        List<ShareItem> shareItems = new ArrayList<>();
        // No items gives an empty list rather than null, so callers can iterate without a check.
        if (items.length <= 0) {
            return shareItems;
        }

        // For example, (a, null, a) gives [a, a]: only nulls are dropped.
        for (ShareItem i : items) {
            if (i != null) shareItems.add(i);
        }
        return shareItems;
    }
}
