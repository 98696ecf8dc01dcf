/*
 * Data for one function entry with its open URL, title, icon, score, description and notification
 * fields.
 */
package com.ss.android.account.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonFunctionV3Entrance {
  public String open_url;
  public String title;
  public String icon;
  public String score;
  public String entrance_name;
  public String activity_desc;
  public int red_notify;

  /**
   * Serializes all seven fields into a JSON string, or returns an empty string on JSONException.
   * Null string fields are left out, because JSONObject.put removes the key for a null value.
   */
  public String toString() {
    try {
      JSONObject json = new JSONObject();
      json.put("open_url", this.open_url);
      json.put("title", this.title);
      json.put("red_notify", this.red_notify);
      json.put("score", this.score);
      json.put("activity_desc", this.activity_desc);
      json.put("icon", this.icon);
      json.put("entrance_name", this.entrance_name);
      return json.toString();
    } catch (JSONException e) {
    }
    return "";
  }

  /**
   * Compares only open_url, title, icon and score, with TextUtils.equals treating two nulls as
   * equal. entrance_name, activity_desc and red_notify are ignored, matching hashCode.
   */
  public boolean equals(Object obj)
  {
    if (this == obj) return true;
    if ((obj == null) || (getClass() != obj.getClass())) return false;

    CommonFunctionV3Entrance that = (CommonFunctionV3Entrance)obj;
    return (TextUtils.equals(that.open_url, this.open_url)) && (TextUtils.equals(that.title, this.title)) && (TextUtils.equals(that.icon, this.icon)) && (TextUtils.equals(that.score, this.score));
  }

  /**
   * Combines the same four fields as equals with the usual 31 multiplier, counting null as 0, so
   * equal entries hash alike.
   */
  public int hashCode()
  {
    int result = this.open_url != null ? this.open_url.hashCode() : 0;
    result = 31 * result + (this.title != null ? this.title.hashCode() : 0);
    result = 31 * result + (this.icon != null ? this.icon.hashCode() : 0);
    result = 31 * result + (this.score != null ? this.score.hashCode() : 0);
    return result;
  }
}
