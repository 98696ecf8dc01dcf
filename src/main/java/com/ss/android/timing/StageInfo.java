/*
 * Holds one stage's times and validity for its StageGroup, and derives a short name used as its
 * key in duration JSON.
 */
package com.ss.android.timing;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class StageInfo {

  public StageGroup group;

  public String key;

  public String shortKey;

  public long startTime;

  public long endTime;

  public long duration;

  public boolean isValid;

  public StageInfo(StageGroup group, String key) {
    this.group = group;
    this.key = key;
    // Only a key that splits into exactly two parts gets a short name:
    // "group_car_series/content_view" gives "content_view", and any other key leaves shortKey
    // null.
    if (key.split("/").length == 2) {
      this.shortKey = key.split("/")[1];
    }
  }

  @Override
  public final String toString() {
    JSONObject json = new JSONObject();

    try {
      json.put("shortKey", this.shortKey == null ? "null" : this.shortKey);
      json.put("duration", this.duration);
      json.put("isValid", this.isValid);
    } catch (JSONException e) {
      ThrowableExtension.printStackTrace(e);
    }

    return json.toString();
  }
}
