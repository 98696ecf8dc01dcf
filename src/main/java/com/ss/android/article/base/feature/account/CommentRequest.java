package com.ss.android.article.base.feature.account;

import org.json.JSONObject;

/**
 * groupId, itemId and itemType are fixed at construction; all other fields stay mutable.
 */
public final class CommentRequest {
    public final long groupId;
    public final long itemId;
    public final int  itemType;
    public int     position;
    public String  scheme;
    public String  labelText;
    public boolean isSelected;
    public String reportType;
    public String reason;
    public String title;
    public String extra;
    public int count;
    public JSONObject openSchemaExtra;
    public int commentStyle = 1;
    public CommentRequest(long groupId, long itemId, int itemType) {
        this.groupId = groupId;
        this.itemId = itemId;
        this.itemType = itemType;
    }
}
