/*
 * Builds the stay_page event on EventBuilder: setters write named fields through the inherited
 * set, and doReport calls the inherited report. setStayTime logs every value it receives and
 * replaces out-of-range durations with zero before writing. setReqId keeps only impr_id from a
 * JSON string.
 */
package com.ss.android.event;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.EventBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class Event_stay_page extends EventBuilder {

  public final static String EVENT_NAME = "stay_page";
  public final static String TAG = "Event_stay_page";

  public Event_stay_page() {
    super(EVENT_NAME);
  }

  public void setEnterFrom(String what) {
    this.set("enter_from", what);
  }

  public void setGroupId(long what) {
    this.set("group_id", what);
  }

  public void setItemId(long what) {
    this.set("item_id", what);
  }

  public void setStayTime(long what) {
    // Logged at error level on each call, before the range check, so the raw value shows even when
    // it is later zeroed.
    Logger.e(TAG, "[setStayTime] = " + what);

    //检测页面停留时间是否合理
    if (what > 1000 * 1000 * 1000 || what < 0) {
      what = 0;
    }

    this.set("stay_time", what);
  }

  public void setCategoryName(String what) {
    this.set("category_name", what);
  }

  public void setSearchTab(String what) {
    this.set("search_tab", what);
  }

  public void setMediaId(String what) {
    this.set("media_id", what);
  }

  public void setCategoryTab(String what) {
    this.set("category_tab", what);
  }

  public void setPrePageId(String what) {
    this.set("pre_page_id", what);
  }

  public void setPreSubTab(String what) {
    this.set("pre_sub_tab", what);
  }

  public void setSeriesId(String what) {
    this.set("series_id", what);
  }

  public void setReqId(String what) {
    // Empty input writes an empty req_id; text that does not parse is logged and leaves req_id
    // unset.
    if (!TextUtils.isEmpty(what)) {
      try {
        JSONObject obj = new JSONObject(what);
        this.set("req_id", obj.optString("impr_id"));
      } catch (JSONException e) {
        ThrowableExtension.printStackTrace(e);
      }
    } else {
      this.set("req_id", "");
    }
  }

  public void setLogPb(String what) {
    this.set("log_pb", what);
  }

  public void setPageId(String what) {
    this.set("page_id", what);
  }

  public void setDemandId(String what) {
    this.set("__demandId__", what);
  }

  public void setReputationType(String what) {
    this.set("reputation_type", what);
  }

  public void setMaterialId(String what) {
    this.set("material_id", what);
  }

  public void setMaterialUrl(String what) {
    this.set("material_url", what);
  }

  public void setContentType(String what) {
    this.set("content_type", what);
  }

  public void setVideoId(String what) {
    this.set("video_id", what);
  }

  public void setCardId(String what) {
    this.set("card_id", what);
  }

  /**
   * Set directly here, unlike go_detail, where channel_id comes out of the req_id JSON.
   */
  public void setChannelId(String what) {
    this.set("channel_id", what);
  }

  public void setMotorId(String what) {
    this.set("motor_id", what);
  }

  public void setMotorName(String what) {
    this.set("motor_name", what);
  }

  public void setMotorType(String what) {
    this.set("motor_type", what);
  }

  public void setCarSeriesId(String what) {
    this.set("car_series_id", what);
  }

  /**
   * Writes the car_series_name key, the same field name go_detail sets through setCarSeriesName.
   */
  public void setSeriesName(String what) {
    this.set("car_series_name", what);
  }

  public void doReport() {
    this.report();
  }
}
