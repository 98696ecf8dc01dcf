/*
 * Verified car details with a JSON form for printing.
 */
package com.ss.android.account.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MainVerifiedCarInfo {
  public String car_name;
  public String series_id;
  public String series_name;
  public String car_id;
  public String cover;
  public boolean is_verify;

  /**
   * Puts all six fields into a JSON object, with is_verify as a boolean and the ids as strings.
   * Null strings drop their key, and any JSONException gives an empty string.
   */
  public String toString() {
    try {
      JSONObject json = new JSONObject();
      json.put("car_name", this.car_name);
      json.put("series_id", this.series_id);
      json.put("series_name", this.series_name);
      json.put("car_id", this.car_id);
      json.put("cover", this.cover);
      json.put("is_verify", this.is_verify);
      return json.toString();
    } catch (JSONException e) {
    }
    return "";
  }
}
