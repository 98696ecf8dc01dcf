/*
 * Carries one comment-page request into CommentLoadTask and its outcome back out. The caller sets
 * the group, item, paging and id fields, and the loader fills result, commentCount, tabNames or
 * errorCode.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.model.SpipeItem;

import java.util.List;

public final class CommentRequest {
    public int errorCode;
    public int tabIndex;
    public CommentList result;
    public String[] tabNames;
    public int commentCount;
    public int offset;
    public int count;
    public List<CommentItem> commentIds;
    public SpipeItem item;
    public long groupId;
    public long topCommentId;
    public int sourceType;
    public CommentRequest() {
    }
}
