/*
 * Plain holder for one comment and its replies, with public snake_case fields.
 */
package com.ss.android.article.base.autocomment.bean;

import java.util.List;

public class CommentBean {
    public int digg_count;
    public long id;
    public int reply_count;
    public int user_digg;
    public String text;
    public String user_name;
    public long user_id;
    public String user_profile_image_url;
    public int create_time;
    public boolean user_verified;
    public String content_rich_span;

    /**
     * This may be null. Each ReplyListBean carries only a user name and the two text fields.
     */
    public List<ReplyListBean> reply_list;

    public static class ReplyListBean {
        public String user_name;
        public String content_rich_span;
        public String text;
    }
}
