/*
 * Builder for named analytics events. It offers one chainable setter for each common field, and
 * each setter returns this. Most setters write straight into the inherited JSON object through
 * set(), so null or empty text becomes "". Some setters parse a log_pb string to take impr_id or
 * channel_id from it. Another set of calls collects keys in a private map instead. report() turns
 * that map into the extra_params field just before the inherited report() fills page context and
 * sends the event.
 */
package com.ss.adnroid.event;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class StatEvent extends EventBuilder {
    /**
     * Entries gathered by btn_size and addExtraParamsMap. When this map is not empty, report()
     * writes it as extra_params, replacing any value set through either extra_params overload. It
     * is never cleared, so a second report() sends the same entries again.
     */
    private Map<String, String> mExtraParamMap = new HashMap<>();
    /**
     * Event name strings for the constructor; ShowEvent, ClickEvent, CustomEvent and ReportEvent
     * each pass one of these.
     */
    public static final String EVENT_SHOW = "show_event";                           //展示事件
    public static final String EVENT_CLICK = "clk_event";                           //点击事件
    public static final String EVENT_CUSTOM = "custom_event";                       //自定义事件
    public static final String EVENT_FOLLOW = "rt_follow";                          //关注事件
    public static final String EVENT_UN_FOLLOW = "rt_unfollow";                     //取消关注事件
    public static final String EVENT_DIGG = "rt_like";                              //喜欢事件
    public static final String EVENT_DIS_LIKE = "rt_dislike";                       //不喜欢事件
    public static final String EVENT_REPORT = "rt_report";                          //举报事件
    public static final String EVENT_COMMENT_ENTER = "comment_enter";               //评论区进入事件
    public static final String EVENT_COMMENT_CLOSE = "comment_close";               //评论区关闭事件
    public static final String EVENT_COMMENT_WRITE_BUTTON = "comment_write_button"; //点击输入框事件
    public static final String EVENT_COMMENT_LOADMORE = "comment_loadmore";         //评论区加载更多事件
    public static final String EVENT_RT_POST_COMMENT = "rt_post_comment";           //发表评论
    public static final String EVENT_RT_POST_REPLY = "rt_post_reply";               //发表回复
    public static final String EVENT_RT_POST_REPLYED_REPLY = "rt_post_replyed_reply"; //回复回复评论
    public static final String EVENT_COMMENT_DIGG = "comment_digg";                 //评论点赞事件
    public static final String EVENT_REPLY_DIGG = "reply_digg";                     //评论回复点赞事件
    public static final String EVENT_POST_COMMENT_SUCCESS = "post_comment_success"; //评论发表成功事件
    public static final String EVENT_ENTER_HOMEPAGE = "enter_homepage";             //进入主页事件
    public static final String EVENT_COMMENT_DELETE = "comment_delete";             //删除评论
    public static final String EVENT_COMMENT_DELETE_CONFIRM = "comment_delete_confirm";                   //删除评论确认
    public static final String EVENT_COMMENT_DELETE_CANCEL = "comment_delete_cancel"; //删除评论取消
    public static final String EVENT_COMMENT_DELETE_CLICK = "comment_delete_click"; //删除评论点击事件
    public static final String EVENT_COMMENT_REPORT = "comment_report";             //举报评论
    public static final String EVENT_COMMENT_REPORT_CONFIRM = "comment_report_confirm";                 //举报评论确认事件
    public static final String EVENT_REPLY_DELETE = "reply_delete";                 //删除回复
    public static final String EVENT_COMMENT_ENTER_DIGGERS = "comment_enter_diggers"; //点赞界面进入
    public static final String EVENT_COMMENT_LONGPRESS = "comment_longpress";       //长按评论事件
    public static final String EVENT_COMMENT_DETAIL_ENTER = "comment_detail_enter"; //评论详情界面进入
    public static final String EVENT_COMMENT_DETAIL_CLOSE = "comment_detail_close"; //评论详情界面关闭
    public static final String EVENT_COMMENT_LONGPRESS_COPY = "comment_longpress_copy"; //评论长按拷贝事件


    public StatEvent(final String eventName) {
        super(eventName);
    }

    public StatEvent obj_id(String obj_id) {
        set("obj_id", obj_id);
        return this;
    }

    public StatEvent group_id(String group_id) {
        set("group_id", group_id);
        return this;
    }

    public StatEvent item_id(String item_id) {
        set("item_id", item_id);
        return this;
    }

    public StatEvent motor_id(String motor_id) {
        set("motor_id", motor_id);
        return this;
    }

    public StatEvent motor_name(String motor_name) {
        set("motor_name", motor_name);
        return this;
    }

    public StatEvent motor_type(String motor_type) {
        set("motor_type", motor_type);
        return this;
    }

    public StatEvent topic_tag(String topic_tag) {
        set("topic_tag", topic_tag);
        return this;
    }

    /**
     * report() keeps this value when it is non-empty; an empty value is replaced by the current
     * page id from GlobalStatManager.
     */
    public StatEvent page_id(String page_id) {
        set("page_id", page_id);
        return this;
    }

    public StatEvent pre_page_id(String pre_page_id) {
        set("pre_page_id", pre_page_id);
        return this;
    }

    public StatEvent event_id(String event_id) {
        set("event_id", event_id);
        return this;
    }

    public StatEvent rank(String rank) {
        set("rank", rank);
        return this;
    }

    public StatEvent picture_type(String picture_type) {
        set("picture_type", picture_type);
        return this;
    }

    /**
     * A null or empty key is ignored, while a null value is still stored as "".
     */
    public StatEvent addSingleParam(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            set(key, value);
        }
        return this;
    }

    /**
     * The text is parsed and then written back out as JSON. Invalid JSON therefore sets nothing,
     * and a valid string is stored in compact form. An empty argument also sets nothing.
     */
    public StatEvent extra_params(String extra_params) {
        if (!TextUtils.isEmpty(extra_params)) {
            try {
                JSONObject jsonObject = new JSONObject(extra_params);
                set("extra_params", jsonObject.toString());
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return this;
    }

    /**
     * The map is stored as JSON text; a null or empty map sets nothing.
     */
    public StatEvent extra_params(Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                set("extra_params", jsonObject.toString());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return this;
    }

    public StatEvent sub_tab(String sub_tab) {
        set("sub_tab", sub_tab);
        return this;
    }

    public StatEvent pre_sub_tab(String pre_sub_tab) {
        set("pre_sub_tab", pre_sub_tab);
        return this;
    }

    public StatEvent obj_text(String obj_text) {
        set("obj_text", obj_text);
        return this;
    }

    public StatEvent brand_id(String brand_id) {
        set("brand_id", brand_id);
        return this;
    }

    public StatEvent brand_name(String brand_name) {
        set("brand_name", brand_name);
        return this;
    }

    public StatEvent car_series_id(String car_series_id) {
        set("car_series_id", car_series_id);
        return this;
    }

    public StatEvent car_series_name(String car_series_name) {
        set("car_series_name", car_series_name);
        return this;
    }

    /**
     * Stored under the key "__demandId__", not under demand_id.
     */
    public StatEvent demand_id(String demand_id) {
        set("__demandId__", demand_id);
        return this;
    }

    /**
     * Goes into the extra-params map, not into a top-level field. Unlike addExtraParamsMap, a null
     * value is put into the map as it is rather than turned into "".
     */
    public StatEvent btn_size(String btn_size) {
        mExtraParamMap.put("btn_size", btn_size);
        return this;
    }

    /**
     * A null or empty key is ignored, and a null or empty value is stored as "".
     */
    public StatEvent addExtraParamsMap(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            mExtraParamMap.put(key, value);
        }
        return this;
    }

    public StatEvent enter_from(String enter_from) {
        set("enter_from", enter_from);
        return this;
    }

    public StatEvent category_name(String categoryName) {
        set("category_name", categoryName);
        return this;
    }

    public StatEvent to_user_id(String to_user_id) {
        set("to_user_id", to_user_id);
        return this;
    }

    public StatEvent user_id(String user_id) {
        set("user_id", user_id);
        return this;
    }

    /**
     * The parameter name is spelled verfy, but the JSON key is user_verify_type.
     */
    public StatEvent user_verfy_type(String user_verfy_type) {
        set("user_verify_type", user_verfy_type);
        return this;
    }

    public StatEvent follow_status(String status) {
        set("follow_status", status);
        return this;
    }

    public StatEvent reply_id(String reply_id) {
        set("reply_id", reply_id);
        return this;
    }

    public StatEvent group_source(String groupSource) {
        set("group_source", groupSource);
        return this;
    }

    /**
     * Runs three steps in order. It stores the raw string, then takes req_id from impr_id, then
     * copies every top-level key. Because the copy runs last, a log_pb that itself holds a req_id
     * or log_pb key overwrites those two fields. For example, the input
     * {"impr_id":"a","channel_id":"b"} yields log_pb, req_id "a", impr_id "a" and channel_id "b".
     */
    public StatEvent log_pb(String logPb) {
        set("log_pb", logPb);
        req_id(logPb);
        parseLogPb(logPb);
        return this;
    }

    public StatEvent position(String position) {
        set("position", position);
        return this;
    }

    public StatEvent is_follow(String is_follow) {
        set("is_follow", is_follow);
        return this;
    }

    public StatEvent comment_id(String commentId) {
        set("comment_id", commentId);
        return this;
    }

    public StatEvent from_page(String from_page) {
        set("from_page", from_page);
        return this;
    }

    public StatEvent stay_time(String stay_time) {
        set("stay_time", stay_time);
        return this;
    }

    public StatEvent comment_position(String comment_position) {
        set("comment_position", comment_position);
        return this;
    }

    /**
     * Stored under the key with_picture.
     */
    public StatEvent with_pic(String with_picture) {
        set("with_picture", with_picture);
        return this;
    }

    public StatEvent submit_status(String submit_status) {
        set("submit_status", submit_status);
        return this;
    }

    public StatEvent typing_time(String typing_time) {
        set("typing_time", typing_time);
        return this;
    }

    public StatEvent input_time(String input_time) {
        set("input_time", input_time);
        return this;
    }

    public StatEvent status(String status) {
        set("status", status);
        return this;
    }

    /**
     * The argument is the whole log_pb JSON, not an id. An empty argument sets req_id to "". A
     * missing impr_id also gives "" through optString. Invalid JSON leaves req_id unset.
     */
    public StatEvent req_id(String logPb) {
        if (!TextUtils.isEmpty(logPb)) {
            try {
                JSONObject jsonObject = new JSONObject(logPb);
                set("req_id", jsonObject.optString("impr_id"));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            set("req_id", "");
        }
        return this;
    }

    /**
     * Same pattern as req_id, but it reads the channel_id key from log_pb.
     */
    public StatEvent channel_id(String logPb) {
        if (!TextUtils.isEmpty(logPb)) {
            try {
                JSONObject jsonObject = new JSONObject(logPb);
                set("channel_id", jsonObject.optString("channel_id"));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            set("channel_id", "");
        }
        return this;
    }

    public StatEvent section(String section) {
        set("section", section);
        return this;
    }

    /**
     * Only positive ids are stored, as text; 0 or a negative id leaves the field absent.
     */
    public StatEvent profile_comment_id(long profile_comment_id) {
        if (profile_comment_id > 0) {
            set("profile_comment_id", String.valueOf(profile_comment_id));
        }
        return this;
    }

    public StatEvent profile_comment_id(String profileCommentId) {
        set("profile_comment_id", profileCommentId);
        return this;
    }

    public StatEvent comment_type(String commentType) {
        set("comment_type", commentType);
        return this;
    }

    /**
     * Negative ranks are skipped, and 0 is kept. Unlike rank(String), the value is stored as a
     * JSON number.
     */
    public StatEvent rank(int rank) {
        if (rank >= 0) {
            set("rank", rank);
        }
        return this;
    }

    public StatEvent with_emotion(String info) {
        set("with_emotion", info);
        return this;
    }

    public StatEvent comment_tag(String comment_tag) {
        set("comment_tag", comment_tag);
        return this;
    }

    /**
     * Null or empty tags are skipped, so this field is never written as "".
     */
    public StatEvent comment_user_tag(String tags) {
        if (!TextUtils.isEmpty(tags)) {
            set("comment_user_tag", tags);
        }
        return this;
    }

    public StatEvent content_type(String content_type) {
        set("content_type", content_type);
        return this;
    }

    /**
     * The map is folded in here, not in the setters, so entries added right up to the report call
     * are included.
     */
    @Override
    public void report() {
        if (mExtraParamMap != null && !mExtraParamMap.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(mExtraParamMap);
                set("extra_params", jsonObject.toString());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        super.report();
    }
}
