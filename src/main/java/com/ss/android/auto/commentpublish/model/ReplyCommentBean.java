/*
 * Plain data holder with public fields and no behavior: a reply id plus a nested comment carrying
 * content, its author, the id of the comment it answers, digg state and count, creation time and
 * ownership flags.
 */
package com.ss.android.auto.commentpublish.model;

public class ReplyCommentBean {
    public long id;
    public CommentBean comment;

    public static class CommentBean {
        public long id;
        public String content;
        public String content_rich_span;
        public UserBean user;
        public ReplyToCommentBean reply_to_comment;
        public boolean user_digg;
        public int digg_count;
        public int create_time;
        public boolean is_owner;
        public boolean is_pgc_author;

        public static class UserBean {
            public long user_id;
            public String name;
        }

        public static class ReplyToCommentBean {
            public long id;
        }
    }
}
