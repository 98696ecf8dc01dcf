/*
 * Holds one invitee's data for InviteInfoItem, plus the status values and the payload code that
 * the item checks.
 */
package com.ss.android.auto.ugc.video.model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class InviteInfoModel extends SimpleModel {

    /**
     * Passed as a payload so that InviteInfoItem restyles only the invite button.
     */
    public final static int LOCAL_REFRESH_TYPE_INVITE_STATUS = 1;

    public final static int STATUS_INVITE_NONE = 0;
    public final static int STATUS_INVITE_ALREADY = 1;

    public String avatar_url;
    public String name;
    public String user_id;
    /**
     * Compared only with STATUS_INVITE_NONE; every other value is treated as already invited.
     */
    public int invite_status;
    public String identity_desc;

    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new InviteInfoItem(this, showNegativeFeedback);
    }


}
