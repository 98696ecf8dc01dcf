/*
 * Holds the profile data of one user card in the find list, plus a nested auth badge holder, and
 * creates the UgcFindUserContentItem that binds it.
 */
package com.ss.android.globalcard.simplemodel.ugc;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;
import com.ss.android.globalcard.ugcfind.UgcFindUserContentItem;

public class UgcFindUserContentModel extends FeedBaseModel {
    public String avatar_url;
    public String description;
    public boolean follow;
    /**
     * Kept as a string, so it is shown as supplied rather than counted or formatted here.
     */
    public String follower_count;
    public String schema;
    public String user_id;
    public String name;
    public boolean user_verified;
    public MotorAuthShowInfoBean motor_auth_show_info;

    @Override
    public SimpleItem createItem(boolean b) {
        return new UgcFindUserContentItem(this, b);
    }

    /**
     * Badge details: an int type and its description text; may be null on the outer model.
     */
    public static class MotorAuthShowInfoBean {
        public int auth_v_type;
        public String auth_v_desc;
    }
}
