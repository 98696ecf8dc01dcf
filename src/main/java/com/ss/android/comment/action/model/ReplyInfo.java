/*
 * Holds the text and user name of the comment being replied to; both stay null when no JSON object
 * is given.
 */
package com.ss.android.comment.action.model;

import org.json.JSONObject;

public final class ReplyInfo {
    
    public String replyText;
    
    public String replyUserName;
    
    public ReplyInfo(final JSONObject json) {
        if (json == null) {
            return;
        }
        replyText = json.optString("text");
        replyUserName = json.optString("user_name");
    }
}
