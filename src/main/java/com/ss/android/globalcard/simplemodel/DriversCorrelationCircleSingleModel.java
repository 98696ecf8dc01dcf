/*
 * One related community item, filled field by field from a CommunityBean in
 * DriversCorrelationCircleModel and drawn by CorrelationCircleItem.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.holder.CorrelationCircleItem;

public class DriversCorrelationCircleSingleModel extends FeedBaseModel {
    public long car_id;
    public int car_id_type;
    public String community_name;
    public String open_url;
    public String cover_uri;
    /**
     * An int flag taken unchanged from CommunityBean.is_joined.
     */
    public int is_joined;

    @Override
    public SimpleItem createItem(boolean stript) {
        return new CorrelationCircleItem(this, stript);
    }
}
