/*
 * Collects everything known about one share until its result is reported. The content kind and
 * target channel come from the constructor; the caller then fills in ids, title, log data and
 * event names. Only shareTarget is fixed, and any field left unset stays 0 or null.
 */
package com.ss.android.article.common.share.report;

import com.ss.android.article.share.api.ShareMarker;

import org.json.JSONObject;

/**
 * What one share is about: the kind of content (sourceType), the channel it goes to (shareTarget)
 * and the ids of the shared item, kept until the share result is reported.
 */
public class ShareEvent implements ShareMarker {
    public int sourceType;
    public final int shareTarget;
    public int groupType;
    public long id;
    public long groupId;
    public long itemId;
    public int aggrType;
    public long adId;
    public long mediaId;
    public long updateId;
    public long ownerId;
    public long shareGroupId;
    public long linkTime;
    public long liveId;
    public long postId;
    public long pgcId;
    public long concernId;
    public long answerListId;
    public long answerId;
    public long questionId;
    public String title;
    public int from;
    public String logPb;
    public String linkData;
    public String wendaEventName;
    public String eventName;
    public String eventLabel;
    public long extValue;
    /**
     * Extra event values; null until a caller sets them.
     */
    public JSONObject extra;

    public ShareEvent(int sourceType, int shareTarget) {
        this.sourceType = sourceType;
        this.shareTarget = shareTarget;
    }
}
