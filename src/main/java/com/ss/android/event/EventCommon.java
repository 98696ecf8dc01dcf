/*
 * EventCommon builds an analytics event by chaining setters, each of which writes one named field
 * through the inherited set method and returns this. Most setters store their argument unchanged,
 * while the extra_params overloads, req_id and channel_id first parse JSON text and store the
 * re-serialized or extracted value. When that text is not valid JSON, they print the stack trace
 * and leave the key unset. Keys gathered by btn_size and addExtraParamsMap wait in a private map
 * until report. report turns them into one JSON string under extra_params and then hands off to
 * the parent's report.
 */
package com.ss.android.event;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 公共字段上报
* */


public class EventCommon extends EventBase {


    /**
     * Entries sent inside extra_params, filled by btn_size and addExtraParamsMap. The map is read
     * only in report, so an entry added after a report call is not part of that call.
     */
    private Map<String, String> mExtraParamMap = new HashMap<>();

    /**
     * The name goes to EventBase unchanged; EventEnterHomePage and EventEnterTab pass constants
     * from this class.
     */
    public EventCommon(String eventName) {
        super(eventName);
    }

    public static final String EVENT_SHOW = "show_event";
    public static final String EVENT_CLICK = "clk_event";
    public static final String EVENT_CUSTOM = "custom_event";

    public static final String EVENT_COMMENT_ENTER = "comment_enter"; // 点击评论回复icon
    public static final String EVENT_COMMENT_CLOSE = "comment_close";   // 评论编辑页面,关闭
    public static final String EVENT_POST_COMMENT_SUCCESS = "post_comment_success"; // 评论成功
    public static final String EVENT_COMMENT_LONGPRESS = "comment_longpress"; // 长按评论
    public static final String EVENT_COMMENT_LONGPRESS_COPY = "comment_longpress_copy"; // 长按评论-复制
    public static final String EVENT_COMMENT_REPORT = "comment_report"; // 长按评论-举报
    public static final String EVENT_COMMENT_REPORT_CONFIRM = "comment_report_confirm"; // 长按评论-举报-确定
    public static final String EVENT_COMMENT_DELETE_CLICK = "comment_delete_click";
    public static final String EVENT_COMMENT_DELETE_CONFIRM = "comment_delete_confirm";
    public static final String EVENT_COMMENT_DELETE_CANCEL = "comment_delete_cancel";
    public static final String EVENT_COMMENT_ENTER_DIGGERS = "comment_enter_diggers";

    public static final String EVENT_COMMENT_WRITE_BUTTON = "comment_write_button";
    public static final String EVENT_COMMENT_DETAIL_ENTER = "comment_detail_enter"; // 点击评论项
    public static final String EVENT_COMMENT_DETAIL_CLOSE = "comment_detail_close";
    public static final String EVENT_COMMENT_DELETE = "comment_delete"; // 评论删除
    public static final String EVENT_COMMENT_DIGG = "comment_digg"; // 评论点赞
    public static final String EVENT_COMMENT_LOADMORE = "comment_loadmore"; // 评论加载更多

    /**
     * These names are the fixed event names of EventPostComment, EventRtPostReply and
     * EventRtReplyedReply.
     */
    public static final String EVENT_RT_POST_COMMENT = "rt_post_comment"; // 发布回复
    public static final String EVENT_RT_POST_REPLY = "rt_post_reply"; // 回复回复
    public static final String EVENT_RT_POST_REPLYED_REPLY = "rt_post_replyed_reply"; // 回复回复的回复

    /**
     * Used as the fixed names of EventReplyDigg and EventReplyDelete.
     */
    public static final String EVENT_REPLY_DIGG = "reply_digg"; // 回复点赞
    public static final String EVENT_REPLY_DELETE = "reply_delete"; // 回复删除


    /**
     * EventDigg, EventDisLike and EventFollow build their events from these names.
     */
    public static final String EVENT_DIGG = "rt_like";
    public static final String EVENT_DIS_LIKE = "rt_dislike";
    public static final String EVENT_REPORT = "rt_report";
    public static final String EVENT_FOLLOW = "rt_follow";
    public static final String EVENT_UN_FOLLOW = "rt_unfollow";

    /**
     * Used as the fixed names of EventEnterHomePage and EventEnterTab.
     */
    public static final String EVENT_ENTER_HOMEPAGE = "enter_homepage";
    public static final String EVENT_ENTER_TAB = "enter_tab";

    public static final String EVENT_STAY_TAB = "stay_tab";


    /**
     * Like the plain setters that follow, this writes the argument under the key of the same name
     * with no check, so null or empty text reaches set as given.
     */
    public EventCommon obj_id(String obj_id) {
        set("obj_id", obj_id);
        return this;
    }

    public EventCommon group_id(String group_id) {
        set("group_id", group_id);
        return this;
    }

    public EventCommon item_id(String item_id) {
        set("item_id", item_id);
        return this;
    }

    public EventCommon motor_id(String motor_id){
        set("motor_id",motor_id);
        return this;
    }

    public EventCommon motor_name(String motor_name){
        set("motor_name",motor_name);
        return this;
    }

    public EventCommon motor_type(String value) {
        set("motor_type", value);
        return this;
    }

    public EventCommon page_id(String page_id) {
        set("page_id", page_id);
        return this;
    }

    public EventCommon pre_page_id(String pre_page_id) {
        set("pre_page_id", pre_page_id);
        return this;
    }

    public EventCommon event_id(String event_id) {
        set("event_id", event_id);
        return this;
    }

    /**
     * This overload stores the text as given; rank(int) writes the same key but skips negative
     * values.
     */
    public EventCommon rank(String rank) {
        set("rank", rank);
        return this;
    }

    public EventCommon picture_type(String value) {
        set("picture_type", value);
        return this;
    }

    /**
     * For keys that have no dedicated setter. A null or empty key is ignored, but an empty value
     * is still written.
     */
    public EventCommon addSingleParam(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        set(key, value);
        return this;
    }


    /**
     * Stores the re-serialized form of a JSON object string, e.g. "{\"a\":\"1\"}" is stored as
     * {"a":"1"}. Null or empty content does nothing. Text that is not a JSON object prints the
     * exception and leaves the key untouched. If mExtraParamMap has entries, report writes
     * extra_params again after this call.
     */
    public EventCommon extra_params(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                set("extra_params", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * A null or empty map is ignored. Each entry becomes a JSON member, and any exception is
     * printed without setting the key. report writes extra_params later whenever mExtraParamMap is
     * not empty.
     */
    public EventCommon extra_params(Map<String, String> extra_params) {
        if (extra_params != null && !extra_params.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(extra_params);
                set("extra_params", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public EventCommon sub_tab(String value) {
        set("sub_tab", value);
        return this;
    }

    public EventCommon pre_sub_tab(String pre_sub_tab) {
        set("pre_sub_tab", pre_sub_tab);
        return this;
    }

    public EventCommon obj_text(String obj_text) {
        set("obj_text", obj_text);
        return this;
    }

    public EventCommon brand_name(String brand_name) {
        set("brand_name", brand_name);
        return this;
    }

    public EventCommon car_series_id(String car_series_id) {
        set("car_series_id", car_series_id);
        return this;
    }

    public EventCommon car_series_name(String car_series_name) {
        set("car_series_name", car_series_name);
        return this;
    }

    /**
     * The stored key is __demandId__, the same key EventLoadRefresh and EventPostComment use.
     */
    public EventCommon demand_id(String demand_id) {
        set("__demandId__", demand_id);
        return this;
    }

    /**
     * Unlike the other setters, this goes into mExtraParamMap, so btn_size is sent inside the
     * extra_params JSON rather than as a field of its own.
     */
    public EventCommon btn_size(String btn_size) {
        mExtraParamMap.put("btn_size", btn_size);
        return this;
    }

    /**
     * A null or empty key is ignored. A null or empty value becomes "" so the key is still sent;
     * for example ("from", null) yields "from":"". Repeating a key replaces its earlier value.
     */
    public EventCommon addExtraParamsMap(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        mExtraParamMap.put(key, value);
        return this;
    }

    public EventCommon enter_from(String enter_from) {
        set("enter_from", enter_from);
        return this;
    }

    public EventCommon category_name(String category_name) {
        set("category_name", category_name);
        return this;
    }

    public EventCommon to_user_id(String to_user_id) {
        set("to_user_id", to_user_id);
        return this;
    }

    public EventCommon user_id(String user_id) {
        set("user_id", user_id);
        return this;
    }

    /**
     * The stored key is spelled user_verify_type, not as the method name is spelled.
     */
    public EventCommon user_verfy_type(String user_verfy_type) {
        set("user_verify_type", user_verfy_type);
        return this;
    }

    public EventCommon follow_status(String follow_status) {
        set("follow_status", follow_status);
        return this;
    }

    public EventCommon reply_id(String reply_id) {
        set("reply_id", reply_id);
        return this;
    }

    public EventCommon group_source(String group_source) {
        set("group_source", group_source);
        return this;
    }

    /**
     * Writes the raw log_pb text first, then derives req_id from its impr_id field, then passes
     * the same text to the parent's parseLogPb. For example {"impr_id":"abc"} gives req_id "abc".
     * Empty input gives req_id "", and malformed JSON leaves req_id unset.
     */
    public EventCommon log_pb(String log_pb) {
        set("log_pb", log_pb);

        req_id(log_pb);
        parseLogPb(log_pb);
        return this;
    }

    public EventCommon position(String position) {
        set("position", position);
        return this;
    }

    public EventCommon is_follow(String is_follow) {
        set("is_follow", is_follow);
        return this;
    }

    public EventCommon comment_id(String comment_id) {
        set("comment_id", comment_id);
        return this;
    }

    public EventCommon from_page(String from_page) {
        set("from_page", from_page);
        return this;
    }

    public EventCommon stay_time(String stay_time) {
        set("stay_time", stay_time);
        return this;
    }

    public EventCommon comment_position(String comment_position) {
        set("comment_position", comment_position);
        return this;
    }

    /**
     * The stored key is with_picture.
     */
    public EventCommon with_pic(String with_pic) {
        set("with_picture", with_pic);
        return this;
    }

    public EventCommon submit_status(String submit_status) {
        set("submit_status", submit_status);
        return this;
    }

    public EventCommon typing_time(String typing_time) {
        set("typing_time", typing_time);
        return this;
    }

    public EventCommon input_time(String input_time) {
        set("input_time", input_time);
        return this;
    }

    public EventCommon status(String status) {
        set("status", status);
        return this;
    }

    /**
     * The argument is the whole log_pb JSON, not the id itself. optString returns "" when impr_id
     * is absent, so both empty input and JSON without impr_id give "". Unparsable text prints the
     * exception and writes nothing.
     */
    public EventCommon req_id(String log_pb) {
        if (!TextUtils.isEmpty(log_pb)) {
            try {
                JSONObject logJson = new JSONObject(log_pb);
                set("req_id", logJson.optString("impr_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            set("req_id", "");
        }
        return this;
    }

    /**
     * Same pattern as req_id, but reads the channel_id member of log_pb. For example
     * {"channel_id":"12"} stores "12", and empty input stores "".
     */
    public EventCommon channel_id(String log_pb) {

        if (!TextUtils.isEmpty(log_pb)) {
            try {
                JSONObject logJson = new JSONObject(log_pb);
                set("channel_id", logJson.optString("channel_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            set("channel_id", "");
        }
        return this;
    }

    public EventCommon section(String section) {
        set("section", section);
        return this;
    }

    /**
     * Zero or negative ids leave the key absent. Positive ids are stored as decimal text, e.g. 42
     * becomes "42". The String overload stores whatever it receives.
     */
    public EventCommon profile_comment_id(long profile_comment_id) {
        if (profile_comment_id <= 0) {
            return this;
        }
        set("profile_comment_id", String.valueOf(profile_comment_id));
        return this;
    }

    public EventCommon profile_comment_id(String profile_comment_id) {
        set("profile_comment_id", profile_comment_id);
        return this;
    }

    public EventCommon comment_type(String comment_type) {
        set("comment_type", comment_type);
        return this;
    }

    /**
     * Negative ranks are skipped; 0 and above reach set as an int rather than as text, unlike
     * rank(String).
     */
    public EventCommon rank(int rank) {
        if (rank < 0) {
            return this;
        }
        set("rank",rank);
        return this;
    }

    public EventCommon with_emotion(String with_emotion) {
        set("with_emotion", with_emotion);
        return this;
    }

    public EventCommon comment_tag(String comment_tag) {
        set("comment_tag", comment_tag);
        return this;
    }

    public EventCommon comment_user_tag(String comment_user_tag) {
        set("comment_user_tag", comment_user_tag);
        return this;
    }

    public EventCommon content_type(String content_type) {
        set("content_type", content_type);
        return this;
    }


    /**
     * mExtraParamMap is serialized here, after every chained setter, so this write of extra_params
     * comes last. With an empty map, a value from the extra_params overloads is kept. A conversion
     * failure is printed, and the event is still reported.
     */
    @Override
    public void report() {

        if (mExtraParamMap != null && !mExtraParamMap.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(mExtraParamMap);
                set("extra_params", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.report();
    }
}
