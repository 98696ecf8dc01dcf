/*
 * Serializable holder for one user's profile fields: ids, name, a self flag, follower and
 * following counts with paired text, avatar, description, profile link, creation time and
 * subscription flag.
 */
package com.ss.android.globalcard.bean;

import java.io.Serializable;

public class SubMasterInfoModel implements Serializable {


    public String user_id;
    public String name;
    public boolean myself;
    public String to_user_id;
    public int fans_num;
    public int anonymous_fans_num;
    public int following_num;
    public String fans_num_wenan;
    public String following_num_wenan;
    public String avatar_url;
    public String description;
    public String profile_url;
    public String ugc_publish_media_id;
    public String create_time;
    public boolean is_subscribed;

}
