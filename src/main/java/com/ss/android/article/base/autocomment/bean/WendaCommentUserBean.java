/*
 * Plain holder of a user's profile fields and flags. Here user_id is a String, unlike the long
 * user_id in CommentBean.
 */
package com.ss.android.article.base.autocomment.bean;

public class WendaCommentUserBean {
    public String user_id;
    public String screen_name;
    public String avatar_url;
    public String name;
    public boolean user_verified;
    public boolean is_following;
    public boolean is_pgc_author;
    public String description;
    public String verified_reason;
}
