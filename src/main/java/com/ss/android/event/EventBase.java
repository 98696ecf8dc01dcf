/*
 * Base statistics event that holds a name and a JSON object of parameters. The constructor seeds
 * that object from a static CallBack, and subclasses add to it through set. report fills missing
 * page context from GlobalStatManager and applies per-event defaults. It then passes the object to
 * every registered listener, to EventLogger.onEventV3, optionally to ActionLogger, and finally to
 * the debug log. The CallBack and the listener list are static and shared by all instances.
 */
package com.ss.android.event;

import com.ss.android.common.event.EventLogger;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.actionlog.ActionLogger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBase {
    private String mEventName;
    private JSONObject mJsonObject;

    private static CallBack sCallBack;
    private static List<EventListener> sEventListeners;
    /**
     * When true, report also sends a copy of the parameters to ActionLogger; a page_enter for
     * either of two listed page ids turns it on by itself.
     */
    private boolean isReportActionLog;

    public EventBase() {
    }

    public EventBase(String eventName) {
        mEventName = eventName;
        mJsonObject = new JSONObject();
        if (sCallBack == null) {
            return;
        }
        try {
            Map<String, String> map = sCallBack.getPluginsParamMap();
            // If the plugin map is null the constructor returns here, so the ab_type,
            // random_number and ab_group keys are skipped as well.
            if (map == null) {
                return;
            }
            for (Map.Entry<String, String> entry : map.entrySet()) {
                mJsonObject.put(entry.getKey(), entry.getValue());
            }
            String abType = sCallBack.getABType();
            if (!TextUtils.isEmpty(abType)) {
                mJsonObject.put("ab_type", abType);
            }
            int randomNum = sCallBack.getRandomNumber();
            // -1 is the value that means no random number is sent.
            if (randomNum != -1) {
                mJsonObject.put("random_number", randomNum);
            }
            String abGroup = sCallBack.getAbGroup();
            if (!TextUtils.isEmpty(abGroup)) {
                mJsonObject.put("ab_group", abGroup);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public EventBase setReportActionLog(boolean isReportActionLog) {
        this.isReportActionLog = isReportActionLog;
        return this;
    }

    /**
     * In debug builds a null key throws; otherwise a JSONException from put is printed and
     * ignored. A null or empty String value is stored as "", so the key is always present.
     */
    protected void set(String key, Object value) {
        if (key == null) {
            if (Logger.debug()) {
                throw new RuntimeException("key must not be null");
            }
        }
        if (value == null || (value instanceof String && TextUtils.isEmpty((String) value))) {
            value = "";
        }
        try {
            mJsonObject.put(key, value);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Copies every value as a string and overwrites existing keys; a JSONException stops the copy
     * partway through.
     */
    public void appendParams(JSONObject object) {
        if (object == null) {
            return;
        }
        try {
            Iterator<String> keys = object.keys();
            if (keys != null) {
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = object.getString(key);
                    mJsonObject.put(key, value);
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public String getEventName() {
        return mEventName;
    }

    public void report() {
        try {
            //如果不是显示类事件，需要根据全局变量更新一些页面数据
            if (!(this instanceof EventShow) && mJsonObject != null) {
                // Each of the four context keys is filled only when it is missing or empty and the
                // global value is non-empty, so values set by the caller always win.
                if (TextUtils.isEmpty(mJsonObject.optString("page_id"))
                        && !TextUtils.isEmpty(GlobalStatManager.getCurPageId())) {
                    mJsonObject.put("page_id", GlobalStatManager.getCurPageId());
                }
                if (TextUtils.isEmpty(mJsonObject.optString("sub_tab"))
                        && !TextUtils.isEmpty(GlobalStatManager.getCurSubTab())) {
                    mJsonObject.put("sub_tab", GlobalStatManager.getCurSubTab());
                }
                if (TextUtils.isEmpty(mJsonObject.optString("pre_page_id"))
                        && !TextUtils.isEmpty(GlobalStatManager.getPrePageId())) {
                    mJsonObject.put("pre_page_id", GlobalStatManager.getPrePageId());
                }
                if (TextUtils.isEmpty(mJsonObject.optString("pre_sub_tab"))
                        && !TextUtils.isEmpty(GlobalStatManager.getPreSubTab())) {
                    mJsonObject.put("pre_sub_tab", GlobalStatManager.getPreSubTab());
                }
            }
            // 如果enter_from没有被赋值，那么为其赋值为click_common
            if (sEnterFromEventNames.contains(mEventName) && TextUtils.isEmpty(mJsonObject.optString("enter_from"))) {
                mJsonObject.put("enter_from", "click_common");
            }

            // 上报时间是一个long类型的数字
            if (mEventName.equals("stay_page_pageid")) {
                // If stay_time is missing, getString throws and the outer catch skips the
                // remaining default steps below. A value that is not a number becomes 0.
                String stayTime = mJsonObject.getString("stay_time");
                mJsonObject.remove("stay_time");
                try {
                    mJsonObject.put("stay_time", Long.parseLong(stayTime));
                } catch (Exception e) {
                    mJsonObject.put("stay_time", 0);//防止拿不到stayTime
                }
            }
            //防止stay_page为is_push为null
            if (mEventName.equals("stay_page_pageid") || mEventName.equals("page_enter")) {
                // is_push defaults to "0" only when the key is absent; a key that is present keeps
                // its value, even an empty one.
                if (!mJsonObject.has("is_push")) {
                    mJsonObject.put("is_push", "0");
                }
            }
            // 对指定的页面进行事件上报
            if ("page_enter".equals(mEventName)) {
                // If page_id is missing, getString throws and is caught below; the two listed page
                // ids force action-log reporting.
                String pageId = mJsonObject.getString("page_id");
                if ("page_car_talk_main".equals(pageId) || "page_user_profile".equals(pageId)) {
                    isReportActionLog = true;
                }
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Dispatch still runs if the enrichment above threw, because the catch comes before it;
        // each listener gets the same live JSON object.
        if (!CollectionUtils.isEmpty(sEventListeners)) {
            for (EventListener listener : sEventListeners) {
                listener.onEventReport(mEventName, mJsonObject);
            }
        }
        // event v3
        onEventV3(mEventName, mJsonObject);

        if (isReportActionLog) {
            try {
                ActionLogger.getInstance();
                // The JSON is copied through a round trip of its string form, so later changes to
                // one object do not show in the other.
                ActionLogger.logAction(mEventName, mJsonObject == null ? new JSONObject() : new JSONObject(mJsonObject.toString()));
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        try {
            Logger.d("event_" + mEventName, mJsonObject.toString());
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }
    }

    // event v3
    public static void onEventV3(String eventName, JSONObject eventObj) {
        EventLogger.onEventV3(eventName, eventObj);
    }

    /**
     * Sends a one-parameter event; if put fails, the event is still sent with an empty object.
     */
    public static void onEventV3(String eventName, String paramName, String paramValue) {
        JSONObject eventObj = new JSONObject();
        try {
            eventObj.put(paramName, paramValue);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        onEventV3(eventName, eventObj);
    }

    public static void setCallBack(CallBack callBack) {
        sCallBack = callBack;
    }

    /**
     * The list is created lazily. Adding a listener twice makes it fire twice, and one remove
     * takes out only one of those entries.
     */
    public static void addEventListener(EventListener listener) {
        if (sEventListeners == null) {
            sEventListeners = new LinkedList<>();
        }
        sEventListeners.add(listener);
    }

    public static void removeEventListener(EventListener listener) {
        if (sEventListeners != null) {
            sEventListeners.remove(listener);
        }
    }

    /**
     * Parses logPb as a JSON object and copies every key through set as a string; an empty or
     * invalid string adds nothing.
     */
    protected void parseLogPb(String logPb) {
        if (TextUtils.isEmpty(logPb)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(logPb);
            if (jsonObject.length() > 0) {
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    set(key, jsonObject.optString(key));
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public interface EventListener {
        void onEventReport(String eventName, JSONObject json);
    }

    public interface CallBack {
        int getRandomNumber();

        String getABType();

        String getAbGroup();

        Map<String, String> getPluginsParamMap();
    }

    /**
     * Names of the events that receive enter_from = click_common in report when they have no
     * enter_from.
     */
    private final static HashSet<String> sEnterFromEventNames = new HashSet<String>() {
        {
            add("go_detail");
            add("stay_page");
            add("read_pct");
            add("video_play");
            add("video_over");
            add("rt_like");
            add("rt_favourite");
            add("rt_share_to_platform");
            add("rt_post_comment");
        }
    };
}
