/*
 * Builds and sends the rt_share_to_platform analytics event, plus three share-bar events, from
 * JSON strings that callers pass in. doReport is the main path. It maps the platform name to a
 * short share mode and fires a separate click event when that mode is known. It then fills a new
 * EventShare from the eventObject JSON through the chained setters and reports it. doShowReport,
 * doShareSpreadShowReport and doShareSpreadDislikeClickReport each parse the same eventObject
 * shape. They send nothing unless group_id, content_type and a non-zero show_share_button_position
 * are all present. Each static method builds fresh events per call, so no state is shared between
 * calls.
 */
package com.ss.android.event;

import android.text.TextUtils;

import com.bytedance.article.bridge.json.JsonHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.EventBuilder;
import com.ss.adnroid.event.ShowEvent;
import com.ss.android.adsupport.bean.AutoSpreadBean;

import org.json.JSONException;
import org.json.JSONObject;

public class EventShare extends EventBuilder {
    private static final String TAG = "rt_share_to_platform";

    /**
     * Every instance uses the rt_share_to_platform event name and has setReportActionLog enabled
     * before any field is set.
     */
    public EventShare() {
        super(TAG);
        setReportActionLog(true);
    }

    public EventShare enter_from(String value) {
        set("enter_from", value);
        return this;
    }

    /**
     * Stores the raw log_pb string and derives req_id from its impr_id and channel_id from its
     * channel_id; optString yields "" for a missing key. If the string is not valid JSON, log_pb
     * is still stored but neither derived field is written, because the exception is swallowed. A
     * null or empty value skips log_pb and writes both derived fields as empty strings.
     */
    public EventShare log_pb(String value) {
        if (!TextUtils.isEmpty(value)) {
            set("log_pb", value);
            try {
                JSONObject event = new JSONObject(value);
                set("req_id", event.optString("impr_id"));
                set("channel_id", event.optString("channel_id"));
            } catch (JSONException e) {
            }
        } else {
            set("req_id", "");
            set("channel_id", "");
        }
        return this;
    }

    public EventShare group_id(String value) {
        set("group_id", value);
        return this;
    }

    public EventShare content_type(String value) {
        set("content_type", value);
        return this;
    }

    public EventShare item_id(String value) {
        set("item_id", value);
        return this;
    }

    public EventShare position(String value) {
        set("position", value);
        return this;
    }

    public EventShare shareButtonPosition(String value) {
        set("share_button_position", value);
        return this;
    }

    public EventShare platform(String value) {
        set("platform", value);
        return this;
    }

    public EventShare categoryName(String value) {
        set("category_name", value);
        return this;
    }

    public EventShare reputationType(String value) {
        set("reputation_type", value);
        return this;
    }

    public EventShare setTargetType(String value) {
        set("target_type", value);
        return this;
    }

    /**
     * The setters from here down are private, so these fields can only be filled by doReport from
     * its JSON input.
     */
    private EventShare setMotorId(String value) {
        set("motor_id", value);
        return this;
    }

    private EventShare setMotorName(String value) {
        set("motor_name", value);
        return this;
    }

    private EventShare setMotorType(String value) {
        set("motor_type", value);
        return this;
    }

    private EventShare setSeriesId(String value) {
        set("car_series_id", value);
        return this;
    }

    private EventShare setSeriesName(String value) {
        set("car_series_name", value);
        return this;
    }

    private EventShare setDemandId(String value) {
        set("__demandId__", value);
        return this;
    }

    private EventShare setRelatedGroupId(String value) {
        set(EventShareConstant.RELATED_GROUP_ID, value);
        return this;
    }

    private EventShare setRelatedContentType(String value) {
        set("related_content_type", value);
        return this;
    }

    private EventShare setRelatedCardName(String value) {
        set("related_card_name", value);
        return this;
    }

    private EventShare setVid(String value) {
        set("video_id", value);
        return this;
    }

    private EventShare setStoreId(String value) {
        set("service_store_id", value);
        return this;
    }

    private EventShare setStoreName(String value) {
        set("service_store_name", value);
        return this;
    }

    @Override // com.ss.adnroid.event.EventBuilder
    public void report() {
        super.report();
    }

    /**
     * An empty or null platform returns before anything is reported. Otherwise the share event is
     * always reported, even when eventObject is empty or not valid JSON. In those cases it carries
     * only platform and target_type, because a parse failure happens in the JSONObject constructor
     * before any setter runs.
     */
    public static void doReport(String platform, String eventObject, String targetType) {
        String shareMode;
        if (TextUtils.isEmpty(platform)) {
            return;
        }
        int platformIndex = -1;
        // Matches the platform by hash and then by equals, so a different string that shares a
        // hash falls through with index -1.
        switch (platform.hashCode()) {
            case -929929834:
                if (platform.equals("weixin_moments")) {
                    platformIndex = 1;
                    break;
                }
                break;
            case -791575966:
                if (platform.equals("weixin")) {
                    platformIndex = 0;
                    break;
                }
                break;
            case -471473230:
                if (platform.equals("sina_weibo")) {
                    platformIndex = 2;
                    break;
                }
                break;
            case 3616:
                if (platform.equals("qq")) {
                    platformIndex = 3;
                    break;
                }
                break;
            case 108102557:
                if (platform.equals("qzone")) {
                    platformIndex = 4;
                    break;
                }
                break;
        }
        // Turns the index into the share mode. For example, "weixin_moments" gives index 1 and
        // mode "wx_cof", while any unlisted platform gives index -1 and an empty mode.
        switch (platformIndex) {
            case 0:
                shareMode = "wx";
                break;
            case 1:
                shareMode = "wx_cof";
                break;
            case 2:
                shareMode = "wb";
                break;
            case 3:
                shareMode = "qq";
                break;
            case 4:
                shareMode = "qq_space";
                break;
            default:
                shareMode = "";
                break;
        }
        // Only the five listed platforms produce the extra share_to_platform click event; an
        // unknown platform still gets the main event below under its raw name.
        if (!TextUtils.isEmpty(shareMode)) {
            new EventClick().page_id(GlobalStatManager.getCurPageId()).obj_id("share_to_platform").demand_id("100461").addExtraParamsMap("share_mode", shareMode).report();
        }
        EventShare event = new EventShare();
        event.platform(platform);
        event.setTargetType(targetType);
        if (!TextUtils.isEmpty(eventObject)) {
            try {
                JSONObject jo = new JSONObject(eventObject);
                event.enter_from(jo.optString("enter_from", ""));
                event.position(jo.optString("position", ""));
                // group_id and item_id fall back to "0", while every other field here falls back
                // to an empty string.
                event.group_id(jo.optString("group_id", "0"));
                event.categoryName(jo.optString("category_name", ""));
                event.item_id(jo.optString("item_id", "0"));
                // Goes through log_pb, so req_id and channel_id are also derived from the nested
                // log_pb JSON string.
                event.log_pb(jo.optString("log_pb", ""));
                event.reputationType(jo.optString("reputation_type", ""));
                event.shareButtonPosition(jo.optString("share_button_position", ""));
                event.setMotorId(jo.optString("motor_id", ""));
                event.setMotorName(jo.optString("motor_name", ""));
                event.setMotorType(jo.optString("motor_type", ""));
                event.setSeriesId(jo.optString("car_series_id", ""));
                event.setSeriesName(jo.optString("car_series_name", ""));
                event.setDemandId(jo.optString("__demandId__", ""));
                event.content_type(jo.optString("content_type", ""));
                event.setRelatedGroupId(jo.optString("related_group_id", ""));
                event.setRelatedContentType(jo.optString("related_content_type", ""));
                event.setRelatedCardName(jo.optString("related_card_name", ""));
                event.setVid(jo.optString("video_id", ""));
                event.setStoreId(jo.optString("service_store_id", ""));
                event.setStoreName(jo.optString("service_store_name", ""));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        event.report();
    }

    /**
     * Sends a share_action_bar show event for the current page. optInt returns 0 for a missing or
     * non-numeric show_share_button_position, so such input sends nothing, as does an empty
     * group_id or content_type. A position of 2 is sent as the string "2".
     */
    public static void doShowReport(String eventObject) {
        if (TextUtils.isEmpty(eventObject)) {
            return;
        }
        try {
            JSONObject content = new JSONObject(eventObject);
            String groupId = content.optString("group_id", "");
            String contentType = content.optString("content_type", "");
            int bottomShareButtonPosition = content.optInt("show_share_button_position", 0);
            if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(contentType) || bottomShareButtonPosition == 0) {
                return;
            }
            new ShowEvent().page_id(GlobalStatManager.getCurPageId()).obj_id("share_action_bar").group_id(groupId).addSingleParam("content_type", contentType).addSingleParam("share_button_position", String.valueOf(bottomShareButtonPosition)).demand_id("102729").report();
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Uses the same gate as doShowReport, and the ad JSON must also deserialize into an
     * AutoSpreadBean; a null result sends nothing. The show event adds the bean's id as a string
     * and its log_extra, marks is_ad as "1", puts adInternalSource in req_id and passes the log_pb
     * string to channel_id.
     */
    public static void doShareSpreadShowReport(String eventObject, String adObject, String adInternalSource) {
        if (TextUtils.isEmpty(eventObject) || TextUtils.isEmpty(adObject)) {
            return;
        }
        try {
            JSONObject content = new JSONObject(eventObject);
            String groupId = content.optString("group_id", "");
            String contentType = content.optString("content_type", "");
            int bottomShareButtonPosition = content.optInt("show_share_button_position", 0);
            String logPb = content.optString("log_pb", "");
            if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(contentType) && bottomShareButtonPosition != 0) {
                JsonHelper.getInstance();
                AutoSpreadBean autoSpreadBean = JsonHelper.fromJson(adObject, AutoSpreadBean.class);
                if (autoSpreadBean == null) {
                    return;
                }
                new ShowEvent().page_id(GlobalStatManager.getCurPageId()).obj_id("ad_share_action_bar").group_id(groupId).addSingleParam("content_type", contentType).addSingleParam("share_button_position", String.valueOf(bottomShareButtonPosition)).demand_id("103493").channel_id(logPb).addSingleParam("ad_id", autoSpreadBean.id + "").addSingleParam("is_ad", "1").addSingleParam("req_id", adInternalSource).addSingleParam("log_extra", autoSpreadBean.log_extra).report();
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Mirrors doShareSpreadShowReport step for step, but sends a click event with obj_id
     * ad_share_action_bar_close under the same demand id, so the show and close events carry
     * matching fields.
     */
    public static void doShareSpreadDislikeClickReport(String eventObject, String adObject, String adInternalSource) {
        if (TextUtils.isEmpty(eventObject) || TextUtils.isEmpty(adObject)) {
            return;
        }
        try {
            JSONObject content = new JSONObject(eventObject);
            String groupId = content.optString("group_id", "");
            String contentType = content.optString("content_type", "");
            int bottomShareButtonPosition = content.optInt("show_share_button_position", 0);
            String logPb = content.optString("log_pb", "");
            if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(contentType) && bottomShareButtonPosition != 0) {
                JsonHelper.getInstance();
                AutoSpreadBean autoSpreadBean = JsonHelper.fromJson(adObject, AutoSpreadBean.class);
                if (autoSpreadBean == null) {
                    return;
                }
                new EventClick().page_id(GlobalStatManager.getCurPageId()).obj_id("ad_share_action_bar_close").group_id(groupId).addSingleParam("content_type", contentType).addSingleParam("share_button_position", String.valueOf(bottomShareButtonPosition)).demand_id("103493").channel_id(logPb).addSingleParam("ad_id", autoSpreadBean.id + "").addSingleParam("is_ad", "1").addSingleParam("req_id", adInternalSource).addSingleParam("log_extra", autoSpreadBean.log_extra).report();
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
