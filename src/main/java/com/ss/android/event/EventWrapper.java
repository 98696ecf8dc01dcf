/*
 * Collects the parameters of one named event into a JSONObject and hands the finished wrapper to
 * the report hook registered with BasicEventHook. Callers chain the add and set methods, which
 * each return this, and call report last. report adds page_id and extra_params itself, so anything
 * added to the extra map after report is not sent unless report runs again.
 */
package com.ss.android.event;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class EventWrapper {

  public static final String EVENT_NAME_PAGE_ENTER = "page_enter";
  public static final String EVENT_NAME_DURATION = "stay_page_pageid";

  private String mEventName;
  private JSONObject mJsonObject;
  /**
   * Extra parameters are kept apart from mJsonObject; report folds them in as one JSON string
   * under extra_params.
   */
  private Map<String, String> mExtraParamMap = new HashMap<>();
  private String mPageId;

  /**
   * An empty event name returns before the name and page id are set; parameters are still
   * collected.
   */
  public EventWrapper(String eventName, String pageId) {
    mJsonObject = new JSONObject();
    if (TextUtils.isEmpty(eventName)) {
      return;
    }
    mEventName = eventName;
    mPageId = pageId;
  }

  public EventWrapper addSingleParam(String key, String value) {
    // Null or empty keys and values are dropped, so the entry is simply absent from the JSON.
    if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
      set(key, value);
    }
    return this;
  }

  public EventWrapper addBatchParams(HashMap<String, String> params) {
    if(params == null || params.isEmpty()) {
      return this;
    }

    Set<String> keySet = params.keySet();
    for (String key : keySet) {
      // Each key is checked with its own value, so a key with a null or empty value is skipped
      // while the rest are kept.
      if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(params.get(key))) {
        set(key, params.get(key));
      }
    }
    return this;
  }

  public EventWrapper addExtraParamsMap(String key, String value) {
    if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
      return this;
    }

    mExtraParamMap.put(key, value);
    return this;
  }

  public EventWrapper addExtraParamsMap(HashMap<String, String> params) {
    if(params == null || params.isEmpty()) {
      return this;
    }

    // Unlike the single-pair overload, entries are copied without the empty check, and a repeated
    // key replaces the earlier value.
    Iterator<Entry<String,String>> iterator = params.entrySet().iterator();
    while(iterator.hasNext()) {
      Entry<String,String> entry = iterator.next();
      mExtraParamMap.put(entry.getKey(), entry.getValue());
    }

    return this;
  }

  public EventWrapper setStayTime(long time) {
    // Zero and negative times are skipped, leaving stay_time unset.
    if(time > 0) {
      set("stay_time", time);
    }
    return this;
  }

  private void set(String key, Object value) {
    if(key == null || value == null) {
      return;
    }
    // JSONObject.put replaces an existing value for the same key; a put failure is only logged.
    try {
      mJsonObject.put(key, value);
    } catch (JSONException e) {
      ThrowableExtension.printStackTrace(e);
    }
  }

  public String getEventName() {
    return mEventName;
  }

  public JSONObject getParamJson() {
    return mJsonObject;
  }

  public void report() {
    if(!TextUtils.isEmpty(mPageId)) {
      set("page_id", mPageId);
    }

    if(mExtraParamMap != null && !mExtraParamMap.isEmpty()) {
      try {
        // With the map {"a":"1"}, the stored value is the string {"a":"1"}, not a nested object.
        JSONObject object = new JSONObject(mExtraParamMap);
        set("extra_params", object.toString());
      } catch (Exception e) {
        ThrowableExtension.printStackTrace(e);
      }
    }
    BasicEventHook.EventReportHook reportHook = BasicEventHook.getEventReportHook();
    // With no hook registered, report does nothing beyond adding the fields above.
    if(reportHook != null) {
      reportHook.report(this);
    }
  }
}
