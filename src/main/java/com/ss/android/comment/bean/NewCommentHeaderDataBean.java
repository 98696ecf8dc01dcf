/*
 * Data holder for the header of a comment detail: the comment's id, text, time and counts, its
 * author, the group it belongs to, and the author's flags and auth display info.
 */
package com.ss.android.comment.bean;

import com.ss.android.globalcard.bean.MotorAuthShowInfo;

public class NewCommentHeaderDataBean {
    public long id;
    public UserBean user;
    public int create_time;
    public String text;
    public int digg_count;
    public String content_rich_span;
    public boolean god_commentator;
    public boolean high_quality_comment;
    public int user_digg;
    public int comment_count;
    public int motor_ugc_type;
    public int is_following;
    public GroupBean group;
    public MotorAuthShowInfo motor_auth_show_info;
    public int is_pgc_author;

    public static class UserBean {
        public long user_id;
        public String screen_name;
        public String avatar_url;
    }

    public static class GroupBean {
        public String group_id;
        public String item_id;
        public String thumb_url;
        public int media_type;
        public String title;
        public String open_url;

        /**
         * Checks media_type against a single code; any other value, including the default 0,
         * yields false.
         */
        public boolean hasVideo() {
            return media_type == 2; // 2 -> 视频
        }
    }
}
