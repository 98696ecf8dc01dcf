/*
 * One liker's profile record, used as a list model: the loader builds it from JSON and fills
 * auth_info from user_auth_info, and createItem turns it into the row that draws it.
 */
package com.ss.android.comment.bean;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.comment.diggitem.DiggDataItem;

import java.util.List;

public class DiggDataBean extends SimpleModel {
    public long user_id;
    public String screen_name;
    public String description;
    public String avatar_url;
    public String verified_reason;
    public int is_blocking;
    public String user_auth_info;
    /**
     * DiggListLoader overwrites this with the auth_info value found inside the user_auth_info JSON
     * string when that value is non-empty; DiggDataItem shows it.
     */
    public String auth_info;
    public List<Object> author_badge;
    public int user_verified;
    public int is_followed;
    public int user_relation;
    /**
     * DiggDataItem shows the author icon beside the name only when this equals 1.
     */
    public int is_pgc_author;
    public String user_decoration;
    public int is_blocked;
    public int is_following;
    public int is_owner;

    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new DiggDataItem(this, showNegativeFeedback);
    }

}
