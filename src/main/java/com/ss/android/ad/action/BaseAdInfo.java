/*
 * Turns one ad JSON object into public fields, with static helpers that classify the type and
 * collect tracking URL lists. extractFields reads the ids and the type first, then the tracking
 * and click-tracking URLs through getTrackUrls and getClickTrackUrls, which both lead into
 * parseTrackUrl, and only then the fields for the type, so mType must be set before that branch. A
 * field is written only when its branch runs, so calling extractFields again on the same instance
 * can leave values from the earlier object.
 */
package com.ss.android.ad.action;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.ad.AdServiceProxy;
import com.ss.android.common.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parsed ad fields. mType is 1 for app, 2 for web and 3 for action or sdk; it stays 0 for other
 * types.
 */
public class BaseAdInfo {
  public long mId;
  public long mAdIdForCreative;
  public String mLogExtra;
  public int mType;

  public String mOpenUrl;
  public List<String> mTrackUrl;
  /**
   * Raw text behind mTrackUrl: the single URL string or the array's JSON text, null when no list
   * was parsed.
   */
  public String mTrackUrlStr;
  public List<String> mClickTrackUrl;
  /**
   * Same form as mTrackUrlStr, for the click-tracking list.
   */
  public String mClickTrackUrlStr;

  public String mWebUrl;
  public String mWebTitle;

  public String mPackage;
  public String mDownloadUrl;
  public String mAlertText;
  public String mAppName;
  public String mButton_text;
  public boolean mHideIfExists;
  public boolean mWifiOnly;
  /**
   * Set only for web ads; optInt falls back to 0 when orientation is missing or not a number.
   */
  public int mOrientation = 0;
  public String mVersionCode;

  public long mClickTimeStamp;
  /**
   * Starts true and is not changed by extractFields; isValid does not read it.
   */
  public boolean mIsDataValid = true;

  public void extractFields(JSONObject object) {
    if (object == null) {
      return;
    }

    // Uses "ad_id" when "id" is missing or JSON null; mAdIdForCreative always comes from "ad_id".
    if (object.isNull("id")) {
      mId = object.optLong("ad_id");
    } else {
      mId = object.optLong("id");
    }
    mAdIdForCreative = object.optLong("ad_id");
    // optString gives an empty string for a missing type, which matches none of the branches
    // below.
    String value = object.optString("type");
    if ("app".equals(value)) {
      mType = 1;
    } else if ("web".equals(value)) {
      mType = 2;
    } else if ("action".equals(value)) {
      mType = 3;
    } else if ("sdk".equals(value)) {
      mType = 3;
    }
    // The same slot is reused: it is reset and refilled by each parse, so it is read right after
    // every call.
    final String[] array = {null};
    mTrackUrl = getTrackUrls(object, array);
    mTrackUrlStr = array[0];

    mClickTrackUrl = getClickTrackUrls(object, array);
    mClickTrackUrlStr = array[0];

    // open_url goes through AdServiceProxy.getAdUrl for every type; a missing key passes it an
    // empty string.
    mOpenUrl = AdServiceProxy.getInstance().getAdUrl(object.optString("open_url"));

    // Web fields are read only for type 2 and app fields only for type 1; the others keep their
    // earlier values.
    if (mType == 2) {
      mWebTitle = object.optString("web_title");
      mWebUrl = object.optString("web_url");
      mOrientation = object.optInt("orientation", 0);
    } else if (mType == 1) {
      mPackage = object.optString("package");
      mDownloadUrl = object.optString("download_url");
      mAlertText = object.optString("alert_text");
      mAppName = object.optString("app_name");
      // optFlag is read with a default of false, so a missing hide_if_exists or wifi_only key
      // gives false.
      mHideIfExists = ApiRequest.optFlag(object, "hide_if_exists", false);
      mWifiOnly = ApiRequest.optFlag(object, "wifi_only", false);
      mVersionCode = object.optString("version");
      mButton_text = object.optString("button_text");
    }
    // Read last and for every type; a missing key gives an empty string, not null.
    mLogExtra = object.optString("log_extra");
  }

  /**
   * Valid means a positive id and a recognised type (1, 2 or 3).
   */
  public boolean isValid() {
    // A JSON object with neither id nor ad_id yields 0 from optLong, which fails this check.
    if (mId <= 0) {
      return false;
    }
    return mType == 1 || mType == 2 || mType == 3 || mType == 3;
  }

  /**
   * Unlike extractFields, "sdk" is not mapped here and yields -1.
   */
  public static int extractType(JSONObject object) {
    // Reads only the type key, so it can be called without extractFields; a null object throws.
    String value = object.optString("type");
    if ("app".equals(value)) {
      return 1;
    } else if ("web".equals(value)) {
      return 2;
    } else if ("action".equals(value)) {
      return 3;
    }
    return -1;
  }

  /**
   * A single ad URL becomes a one-item list; any other text is parsed as a JSON array. Empty or
   * unparsable input gives null.
   */
  public static List<String> parseTrackUrlStr(String trackUrlStr) {

    // StringUtils.isEmpty screens out null and empty text, and both give null without any parsing.
    if (!StringUtils.isEmpty(trackUrlStr)) {
      try {
        List<String> trackUrlList = new ArrayList<String>();
        // A string the ad service accepts as a URL is kept whole; any other text must be a JSON
        // array, e.g. ["u1","u2"] gives [u1, u2].
        if (AdServiceProxy.getInstance().isAdUrl(trackUrlStr)) {
          trackUrlList.add(trackUrlStr);
          return trackUrlList;
        } else {
          JSONArray urlList = new JSONArray(trackUrlStr);
          // No slot is passed because only the list is wanted; text that is not an array makes the
          // JSONArray constructor throw, and the catch turns that into null.
          return parseTrackUrl(urlList, null);
        }
      } catch (Exception e) {
      }
    }
    return null;
  }

  /**
   * Accepts a String or a JSONArray. The slot is cleared first, so it holds null whenever null is
   * returned. Empty array elements are dropped; if none remain the result is null, and the slot
   * then keeps the whole array's JSON text, e.g. ["a",""] gives list [a] and slot text ["a",""].
   */
  public static List<String> parseTrackUrl(Object object, String[] trackUrlStr) {
    if (trackUrlStr != null && trackUrlStr.length > 0) {
      trackUrlStr[0] = null;
    }

    if (object == null) {
      return null;
    }

    try {
      // A single string becomes one element even when it is empty, unlike empty array elements,
      // which are dropped.
      if (object instanceof String) {
        List<String> list = new ArrayList<>();
        list.add((String) object);
        if (trackUrlStr != null && trackUrlStr.length > 0) {
          trackUrlStr[0] = (String) object;
        }
        return list;
      }

      if (object instanceof JSONArray) {
        JSONArray trackUrlList = (JSONArray) object;
        int len = trackUrlList.length();
        // An empty array returns before the slot is written, so the slot stays null.
        if (len == 0) {
          return null;
        }

        List<String> list = new ArrayList<>();

        for (int i = 0; i < len; i++) {
          String val = trackUrlList.getString(i);
          if (!StringUtils.isEmpty(val)) {
            list.add(val);
          }
        }
        if (list.isEmpty()) {
          return null;
        }

        if (trackUrlStr != null && trackUrlStr.length > 0) {
          trackUrlStr[0] = trackUrlList.toString();
        }
        return list;
      }
    } catch (Exception e) {

    }
    // Any other type, for example a JSONObject or a number, gives null with the slot left cleared.
    return null;
  }

  public static List<String> getTrackUrls(JSONObject object, String[] trackUrlStr) {
    if (object == null) {
      return null;
    }

    // "track_url_list" takes precedence over "track_url".
    Object trackUrlList = object.opt("track_url_list");
    // opt returns null only for a missing key; a JSON null value arrives as JSONObject.NULL, so
    // track_url is not tried and parseTrackUrl returns null for it.
    if (trackUrlList == null) {
      trackUrlList = object.opt("track_url");
    }
    return parseTrackUrl(trackUrlList, trackUrlStr);
  }

  public static List<String> getClickTrackUrls(JSONObject object, String[] trackUrlStr) {
    if (object == null) {
      return null;
    }

    // "click_track_url_list" takes precedence over "click_track_url".
    Object trackUrlList = object.opt("click_track_url_list");
    // Same lookup rule as getTrackUrls: the fallback key is read only when the list key is absent.
    if (trackUrlList == null) {
      trackUrlList = object.opt("click_track_url");
    }
    return parseTrackUrl(trackUrlList, trackUrlStr);
  }

}
