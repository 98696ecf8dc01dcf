/*
 * Plain mutable data holder for an item identified by group id, item id and aggregation type. It
 * carries display, user, report and schema fields and has no behaviour beyond its constructor.
 */
package com.ss.android.article.base.feature.account;

import org.json.JSONObject;

/**
 * The group an update refers to: groupId, itemId and aggrType are fixed at construction; all
 * other fields stay mutable.
 */
public final class CommentRequest {
    public final long groupId;
    public final long itemId;
    public final int  aggrType;
    public int itemType;
    public String thumbUrl;
    public int mediaType;
    public String openUrl;
    public boolean deleted;
    public int showOrigin;
    public String showTips;
    public JSONObject userJson;
    public String userScreenName;
    public String userAvatarUrl;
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
    /**
     * commentStyle starts at 1. Every other non-final field here keeps its Java default of 0,
     * false or null until a caller assigns it.
     */
    public int commentStyle = 1;
    public CommentRequest(long groupId, long itemId, int aggrType) {
        this.groupId = groupId;
        this.itemId = itemId;
        this.aggrType = aggrType;
    }
}
