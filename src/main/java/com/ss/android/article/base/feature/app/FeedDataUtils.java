/*
 * Merges a new page of cells into a feed without repeats, keeping the order of the new page.
 */
package com.ss.android.article.base.feature.app;

import com.ss.android.article.base.feature.model.CellRef;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Helpers for the cells of a feed list.
 */
public final class FeedDataUtils {

    private FeedDataUtils() {
    }

    /**
     * The cells of incoming, in order, that the list does not hold yet; a cell repeated inside
     * incoming is kept once. Cells are the same when their type and key are (CellRef.equals).
     */
    public static List<CellRef> filterDuplicates(List<CellRef> existing, List<CellRef> incoming) {
        List<CellRef> result = new ArrayList<>();
        if (incoming == null || incoming.isEmpty()) {
            return result;
        }
        // The HashSet needs CellRef.hashCode to agree with equals, and a null existing list counts
        // as empty.
        Set<CellRef> seen = new HashSet<>();
        if (existing != null) {
            seen.addAll(existing);
        }
        for (CellRef cellRef : incoming) {
            // add is false for a cell already seen, either in the list or earlier in incoming, so
            // the first copy wins; null cells are dropped.
            if (cellRef != null && seen.add(cellRef)) {
                result.add(cellRef);
            }
        }
        return result;
    }
}
