/*
 * Collects the fields of one analytics event in a JSONObject and sends them through EventLogger,
 * and also through ActionLogger when asked. Subclasses add fields with set() or parseLogPb(), and
 * callers can merge a whole JSONObject with appendParams(). report() then fills in any missing
 * page context from GlobalStatManager before it sends. The static onEventV3 overloads are the
 * shared send path and can also be called without a builder. JSON and lookup failures are caught
 * and printed rather than passed to the caller.
 */
package com.ss.adnroid.event;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.actionlog.ActionLogger;
import com.ss.android.common.event.EventLogger;
import com.ss.android.event.GlobalStatManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBuilder {

    private String mEventName;
    /**
     * Only the one-argument constructor creates this object, so after the no-argument constructor
     * it stays null; report() checks for that case.
     */
    private JSONObject mJsonObject;
    /**
     * Defaults to false, so ActionLogger gets the event only after setReportActionLog(true) has
     * been called.
     */
    private boolean isReportActionLog;

    /**
     * Leaves both the name and the JSON object null; VideoEvent uses this form and builds a fresh
     * JSONObject for each report instead.
     */
    public EventBuilder() {
    }

    public EventBuilder(final String eventName) {
        mEventName = eventName;
        mJsonObject = new JSONObject();
    }

    /**
     * 是否上报ActionLog
     */
    public EventBuilder setReportActionLog(final boolean reportActionLog) {
        isReportActionLog = reportActionLog;
        return this;
    }

    /**
     * Shared write path for every field setter, so a later call with the same key replaces the
     * earlier value.
     */
    protected void set(final String key, final Object value) {
        // The null key fails loudly only when debug logging is on; otherwise execution continues
        // to the put below.
        if (key == null && Logger.debug()) {
            throw new RuntimeException("key must not be null");
        }
        Object valueToPut = value;
        // A null value or an empty string is stored as "", so the field is present but blank. Only
        // strings are normalised: an int such as rank 0 is stored unchanged as a number.
        if (valueToPut == null || valueToPut instanceof String && TextUtils.isEmpty((String) valueToPut)) {
            valueToPut = "";
        }
        try {
            mJsonObject.put(key, valueToPut);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * A null argument leaves the event unchanged. Keys already on the event are overwritten by the
     * incoming ones.
     */
    public void appendParams(JSONObject params) {
        if (params == null) {
            return;
        }
        try {
            Iterator<String> iterator = params.keys();
            if (iterator == null) {
                return;
            }
            while (iterator.hasNext()) {
                String key = iterator.next();
                // getString returns a String, so every merged value is stored in text form. The
                // catch sits outside the loop, so one failing key stops the keys after it from
                // being merged.
                String value = params.getString(key);
                mJsonObject.put(key, value);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Each of page_id, sub_tab, pre_page_id and pre_sub_tab is filled from GlobalStatManager only
     * when the event's own value is empty and the global value is not. For example, page_id set to
     * null is stored as "" and is then replaced by the current page id; an explicit non-empty
     * page_id is kept.
     */
    public void report() {
        try {
            if (mJsonObject != null) {
                String pageId = mJsonObject.optString("page_id");
                String tempPageId = "";
                // Each GlobalStatManager lookup has its own try, so one failing getter leaves its
                // temp value "" and does not skip the fields after it.
                try {
                    tempPageId = GlobalStatManager.getCurPageId();
                } catch (Throwable e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(tempPageId)) {
                    mJsonObject.put("page_id", tempPageId);
                }

                String subTab = mJsonObject.optString("sub_tab");
                String tempSubTab = "";
                try {
                    tempSubTab = GlobalStatManager.getCurSubTab();
                } catch (Throwable e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (TextUtils.isEmpty(subTab) && !TextUtils.isEmpty(tempSubTab)) {
                    mJsonObject.put("sub_tab", tempSubTab);
                }

                String prePageId = mJsonObject.optString("pre_page_id");
                tempPageId = "";
                try {
                    tempPageId = GlobalStatManager.getPrePageId();
                } catch (Throwable e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (TextUtils.isEmpty(prePageId) && !TextUtils.isEmpty(tempPageId)) {
                    mJsonObject.put("pre_page_id", tempPageId);
                }

                String preSubTab = mJsonObject.optString("pre_sub_tab");
                tempSubTab = "";
                try {
                    tempSubTab = GlobalStatManager.getPreSubTab();
                } catch (Throwable e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (TextUtils.isEmpty(preSubTab) && !TextUtils.isEmpty(tempSubTab)) {
                    mJsonObject.put("pre_sub_tab", tempSubTab);
                }
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        // The event is sent even if filling the context failed, because that whole block is inside
        // the outer catch.
        onEventV3(mEventName, mJsonObject);
        if (isReportActionLog) {
            try {
                // The action log gets a copy made by reparsing the JSON text after onEventV3 has
                // run, so it also holds any is_push default added there. A null object is sent as
                // an empty one.
                ActionLogger.getInstance().logAction(mEventName, mJsonObject == null ? new JSONObject() : new JSONObject(mJsonObject.toString()));
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * The params object passed in is modified in place when is_push is added. A null event name
     * skips the default and is passed straight on to EventLogger. The debug log tag is "event_"
     * followed by the event name.
     */
    public static void onEventV3(final String event, JSONObject params) {
        try {
            // 页面事件缺少is_push时补默认值
            if (!TextUtils.isEmpty(event) && (event.equals("page_enter") || event.equals("stay_page_pageid")) && params != null && !params.has("is_push")) {
                params.put("is_push", "0");
            }
            EventLogger.onEventV3(event, params);
            if (params != null) {
                Logger.d("event_" + event, params.toString());
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * If the put fails, the event is still sent with whatever extJson already holds.
     */
    public static void onEventV3(final String event, final String key, final String value) {
        final JSONObject extJson = new JSONObject();
        try {
            extJson.put(key, value);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        onEventV3(event, extJson);
    }

    /**
     * 将log_pb中的字段逐个加入参数
     */
    protected void parseLogPb(final String jsonStrings) {
        // The whole log_pb string must be a JSON object. Each top-level key is copied through
        // set() with optString, so nested objects become their JSON text, and a key such as
        // group_id inside log_pb overwrites a field set earlier. Invalid JSON is printed and adds
        // nothing.
        if (TextUtils.isEmpty(jsonStrings)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStrings);
            if (jsonObject.length() > 0) {
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object data = jsonObject.optString(key);
                    set(key, data);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public String getEventName() {
        return mEventName;
    }
}
