/*
 * Reply payload that pairs a ReplyCommentBean with reply-form strings; as an ICommentBean its
 * unique id is commentId, so a null commentId gives a null id.
 */
package com.ss.android.auto.commentpublish.model;

import com.ss.android.globalcard.bean.ICommentBean;

public class ReplyData implements ICommentBean {
    public ReplyCommentBean replyCommentBean;

    public String commentId;
    public String replyContent;
    public String replyCommentId;
    public String replyUserName;
    public String replyUserId;
    public String errorTips;
    public String replyHint;

    @Override
    public String getUniqueId() {
        return commentId;
    }
}
