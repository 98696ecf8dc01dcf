/*
 * Result holder for one comment action request. The constructor fixes the request fields, and the
 * thread running the request writes the outcome fields into the same object afterwards.
 */
package com.ss.android.article.base.autocomment.util;

public final class CommentActionData
{
	public final String action;

    public final String commentId;

    
    public String itemId;
    
    public String groupId;
    
    public String aggrType;
    
    public boolean success;

    public int status;

    /**
     * Counts and user flags start at -1. They keep it when no accepted response arrives or when
     * the response lacks the key.
     */
    public int diggCount = -1;
    public int buryCount = -1;
    public String actionExist;

    public int userDigg = -1;
    public int userBury = -1;
    
    CommentActionData(String action, String commentId, String groupId, String itemId, String aggrType)
    {
        this.action = action;
        this.commentId = commentId;
        this.itemId = itemId;
        this.groupId = groupId;
        this.aggrType = aggrType;
    }
   
}
