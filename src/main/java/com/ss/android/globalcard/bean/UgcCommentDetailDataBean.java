/*
 * Holds one comment's detail as parsed fields: id, int creation time, text, large images, author
 * and group ids, identity and auth info, digg values and an accepted flag; nested GroupBean and
 * UserBean carry ids and author display data.
 */
package com.ss.android.globalcard.bean;

import java.util.List;

public class UgcCommentDetailDataBean {

    public int create_time;
    public int digg_count;
    public GroupBean group;
    public long id;
    public List<ImageUrlBean> large_image_list;
    public MotorAuthShowInfo motor_auth_show_info;
    public MotorIdentifyInfoBean motor_identity_info;
    public boolean motor_is_accepted;
    public String text;

    public UserBean user;
    public int user_digg;

    public static class GroupBean {

        public String group_id;
        public String item_id;

    }

    public static class UserBean {

        public String avatar_url;
        public String screen_name;
        public int user_verified;
    }

}
