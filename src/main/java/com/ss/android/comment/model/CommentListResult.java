/*
 * A plain holder that CommentListTask in CommentDetailPresenter fills and that the comment view
 * reads.
 */
package com.ss.android.comment.model;

import com.ss.android.article.base.feature.update.model.Comment2;

import java.util.List;

/**
 * One page of replies to a comment: hot, sticky and plain replies, the server's total, whether
 * more pages follow, and the offset of the next page.
 */
public class CommentListResult {
    public int totalCount;
    public boolean hasMore;
    /**
     * After a successful load, this is where the next page starts, not where this page started.
     */
    public int offset;
    public List<Comment2> hotComments;
    public List<Comment2> comments;
    public List<Comment2> stickyComments;
}
