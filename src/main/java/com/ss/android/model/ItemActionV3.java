/*
 * Records one user action on an item, with its time, a type and an optional JSON extra string that
 * the constructor unpacks into typed fields. Both constructors end in the ItemIdInfo one, which
 * stores the raw values and then calls extractExtra. isActionDislike and isTargetCell decide which
 * keys of the extra are read. isValid checks that the action, group id and timestamp are set.
 */
package com.ss.android.model;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemActionV3 {
    public final long timestamp;
    public final String action;
    public final ItemIdInfo id_info;
    public int type;

    public JSONArray filterWords;
    public String extra;
    public boolean clicked;
    public long ad_id;
    public String cellExtra;
    public String log_extra;

    public ItemActionV3(String action, long groupId, int type, long timestamp,
                        String extra) {
        this(action, new ItemIdInfo(groupId), type, timestamp, extra);
    }

    public ItemActionV3(String action, ItemIdInfo idInfo, int type, long timestamp,
                        String extra) {
        this.action = action;
        this.timestamp = timestamp;
        this.id_info = idInfo;
        this.type = type;
        this.extra = extra;
        // Must come after action and type are assigned, because extractExtra branches on
        // isActionDislike and isTargetCell.
        extractExtra();
    }

    private void extractExtra() {
        if(StringUtils.isEmpty(extra)){
            return;
        }
        // All keys are read inside one try, so a failure at any step leaves the later fields at
        // their defaults. For example, a dislike without filter_words passes "" to JSONArray,
        // which throws, and then cellExtra, ad_id, clicked and log_extra are not read.
        try {
            JSONObject obj = new JSONObject(extra);
            if (isActionDislike()) {
                String filterWordsString = obj.optString("filter_words");
                filterWords = new JSONArray(filterWordsString);
            }
            if (isTargetCell()) {
                cellExtra = obj.optString("extra");
            }
            if(obj.has("ad_id")) {
                ad_id = obj.optLong("ad_id");
            }
            if(obj.has("clicked")) {
                clicked = obj.optBoolean("clicked");
            }
            if(obj.has("log_extra")) {
                log_extra = obj.optString("log_extra");
            }
        } catch (Exception e) {
            Logger.e("ItemActionV3", "exception in extractExtra : " + e.toString());
        }
    }

    public boolean isValid() {
        return !StringUtils.isEmpty(action) && id_info.mGroupId > 0 && timestamp > 0;
    }

    public boolean isActionDislike() {
        return "dislike".equals(action);
    }

    public boolean isTargetCell(){
        return type == 1 || type == 2;
    }
}
