/*
 * Mutable holder of a comment's id, digg count, digg flag and reply count. The constructor takes
 * them in that order, which differs from the field order.
 */
package com.ss.android.article.base.autocomment.holder;

public final class CommentParams {
    public int diggCount;
    public int replyCount;
    public String commentId;
    public boolean isDigg;

    public CommentParams(String commentId, int diggCount, boolean isDigg, int replyCount) {
        this.commentId = commentId;
        this.diggCount = diggCount;
        this.isDigg = isDigg;
        this.replyCount = replyCount;
    }
}
