/*
 * Plain data holder for a user entry in a feed; its createItem always renders it as a
 * FansSubCribeItem.
 */
package com.ss.android.auto.model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

/**
 * No constructor or parsing is defined here, so each field keeps its Java default (null, false or
 * 0) until it is assigned.
 */
public class FansModel extends FeedBaseModel {
    public String user_id;

    public String user_verified;
    public String name;
    public String screen_name;
    public String avatar_url;
    public String description;
    public String profile_url;

    public String gender;
    public String status;
    public boolean is_following;
    public boolean is_followed;
    public int fans_num;

    public String ugc_publish_media_id;
    public String ugc_publish_status;
    public String media_id;
    public int auth_v_type;
    public String user_type;
    public String create_time;
    public String creator_id;


    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new FansSubCribeItem(this, showNegativeFeedback);
    }



}
