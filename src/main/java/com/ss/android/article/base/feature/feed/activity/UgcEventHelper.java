/*
 * Holds the list-wide values fixed at construction and one CellRef that can be swapped. Each
 * onEvent builds a JSON extra from these values and logs a "cell" event with the label, the cell's
 * id and its adId.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;

import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

/**
 * Sends the "cell" events of a feed list for one cell, with the list's category, concern and
 * refer.
 */
final class UgcEventHelper {
    private final Context context;
    private final String categoryName;
    private final long concernId;
    private final int referType;
    /**
     * Not final: setCellRef lets one helper be reused for another cell, while the context and the
     * list values stay fixed.
     */
    private CellRef cellRef;

    UgcEventHelper(Context context, CellRef cellRef, String categoryName, long concernId, int referType) {
        this.context = context;
        this.cellRef = cellRef;
        this.categoryName = categoryName;
        this.concernId = concernId;
        this.referType = referType;
    }

    void setCellRef(CellRef cellRef) {
        this.cellRef = cellRef;
    }

    void onEvent(String label) {
        // Without a context or a cell nothing is logged.
        if (context == null || cellRef == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("category_name", categoryName);
            extra.put("concern_id", concernId);
            extra.put("refer", referType);
            // log_extra is added only when present, so the key is absent rather than null.
            if (cellRef.logExtra != null) {
                extra.put("log_extra", cellRef.logExtra);
            }
        } catch (Exception ignored) {
        }
        // Reached even when filling the extra failed, so a JSON error sends the event with only
        // part of the extra.
        EventLogger.onEvent(context, "cell", label, cellRef.getId(), cellRef.adId, extra);
    }
}
