/*
 * Model for one community card that has no reply content; the entrance model's
 * getSimpleDataBuilder builds it from entries whose thread list is empty. createItem binds it to
 * SingleForumCardItem, and reportShowEvent logs its show event once per instance, with the motor
 * id and, when present, the community's name and type.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.holder.SingleForumCardItem;

import java.util.HashMap;
import java.util.Map;

/**
 * 没有回复内容的单个车友圈卡片
 */
public class FeedDriversCircleEntranceModelV3SingleModel extends FeedBaseModel {
    public String default_content;
    public FeedDriversCircleEntranceModelV3SingleModel2.CommunityInfo community_info;
    public long motor_id;
    public String motor_name_show;
    /**
     * Set by the entrance builder only when this is the card's single entry.
     */
    public boolean onlyOneCard;

    /**
     * Per-instance report guard; transient keeps it out of Java serialization.
     */
    private transient boolean haveReportShowEvent;

    @Override
    public SimpleItem createItem(boolean isPreLoad) {
        return new SingleForumCardItem(this, isPreLoad);
    }

    public void reportShowEvent() {
        if (haveReportShowEvent) return;
        Map<String, String> clickParams = new HashMap<>(16);
        FeedDriversCircleEntranceModelV3SingleModel2.CommunityInfo community_info = this.community_info;
        // motor_id is always sent, as "0" when unset; the name and type keys are added only when
        // community_info is not null.
        clickParams.put("motor_id", motor_id + "");
        if (community_info != null) {
            clickParams.put("motor_name", community_info.community_name);
            clickParams.put("motor_type", community_info.community_type + "");
        }
        GlobalCardModuleCallbacks.getEventCallback().logEvent("my_forum_card_single_forum", "104074", clickParams);
        haveReportShowEvent = true;
    }
}
