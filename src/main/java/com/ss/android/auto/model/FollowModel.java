/*
 * Data for one row in a follow list, filled field by field. createItem wraps the model in a
 * FollowSubCribeItem, which reads these fields when it binds.
 */
package com.ss.android.auto.model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

public class FollowModel extends FeedBaseModel {
    public String user_id;
    public String avatar_url;
    public String verified_avatar_url;
    public String name;
    public String description;
    public String profile_url;
    public boolean is_followed; //是否关注了我
    public boolean is_following; //我是否关注了他
    public int fans_num;//粉丝数
    public String media_id;
    public int auth_v_type;//v标签的类型
    /**
     * FollowSubCribeItem compares this with fragment name strings to decide whether the follow
     * button is shown.
     */
    public String from;
    public String creator_id;

    @Override
    public SimpleItem createItem(boolean showDivider) {
        return new FollowSubCribeItem(this, showDivider);
    }

}
