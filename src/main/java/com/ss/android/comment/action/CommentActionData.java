/*
 * Carries one comment action's request (action, comment id, weak reference to the item) and the
 * result fields that CommentActionThread fills in from the server response.
 */
package com.ss.android.comment.action;

import com.ss.android.comment.action.model.CommentItem;

import java.lang.ref.WeakReference;

public final class CommentActionData {
	public boolean success;
	public String actionExist;
    public int errorCode;
	/**
	 * -1 marks a count or flag that the response did not supply.
	 */
	public int diggCount = -1;
	public int buryCount = -1;
	public int userDigg = -1;
	public int userBury = -1;
	public final String action;
	public final long commentId;
	public final WeakReference<CommentItem> listener;

	CommentActionData(final String action, final long commentId, final WeakReference<CommentItem> listener) {
		this.action = action;
		this.commentId = commentId;
		this.listener = listener;
	}
}
