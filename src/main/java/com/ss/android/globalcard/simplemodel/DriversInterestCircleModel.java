/*
 * Interest circle card model holding a community's id, name, picture and follower info, along with
 * lists of titles and images. createItem picks InterestCircleItem when the server type is "1101"
 * and InterestCircleGridItem for any other value. The show event is logged once per instance, with
 * the community id as a string.
 */
package com.ss.android.globalcard.simplemodel;

import java.util.Map;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.holder.InterestCircleItem;
import com.ss.android.globalcard.holder.InterestCircleGridItem;

import java.util.ArrayList;

public class DriversInterestCircleModel extends FeedBaseModel {
    public String open_url;
    public ArrayList<String> title_list;
    public ArrayList<String> img_list;
    public long community_id;
    public int community_id_type;
    public String community_name;
    public String community_pic;
    public String follow_str;
    public int follow_count;
    public int joined;

    /**
     * Public and transient; once it is true, reportShowEvent returns at once.
     */
    public transient boolean isShowed;

    @Override
    public SimpleItem createItem(boolean stript) {
        if (getServerType().equals("1101")) {
            return new InterestCircleItem(this, stript);
        } else {
            return new InterestCircleGridItem(this, stript);
        }
    }

    public void reportShowEvent() {
        if (isShowed) {
            return;
        }
        GlobalCardModuleCallbacks.getEventCallback().logEvent("motor_card",
                getSeriesId(),
                getSeriesName(),
                "101005",
                String.valueOf(community_id),
                (Map<String, String>) null);
        isShowed = true;
    }
}
