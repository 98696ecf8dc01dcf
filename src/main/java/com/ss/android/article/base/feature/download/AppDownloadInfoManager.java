/*
 * Persists per-ad download records as one JSON array string under the settings key
 * "app_ad_download". DownloadInfo converts each record to and from a JSONObject with the keys
 * adId, startTime and spendTime. saveOrRemoveDownInfo reads the whole array, replaces, appends or
 * removes the record for one ad id and writes the array back, while getDownloadInfoByAdId reads it
 * and returns the first matching record. Every static method is synchronized on the class, so
 * within the process one read-modify-write of the stored string does not interleave with another
 * call.
 */
package com.ss.android.article.base.feature.download;

import android.content.SharedPreferences;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.app.jsbridge.AppJsBridge;
import com.ss.android.article.base.prefs.SettingsStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppDownloadInfoManager {

    /**
     * One download record; all three values stay 0 unless set.
     */
    public final static class DownloadInfo {
        public long adId = 0;
        public long startTime = 0;
        public long spendTime = 0;

        public DownloadInfo() {
        }

        /**
         * A new record starts with no time spent.
         */
        public DownloadInfo(long adId, long startTime) {
            this.adId = adId;
            this.spendTime = 0;
            this.startTime = startTime;
        }

        /**
         * from DownloadInfo to json, for app ad.
         */
        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            // If a put fails the error is logged and the partly filled object is still returned.
            try {
                jsonObject.put("adId", adId);
                jsonObject.put("startTime", startTime);
                jsonObject.put("spendTime", spendTime);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            return jsonObject;
        }

        /**
         * from json to DownloadInfo, for app ad.
         */
        public static DownloadInfo fromJson(JSONObject jsonObject) {
            // Null input or any exception while reading gives null, which both callers skip.
            if (jsonObject == null) {
                return null;
            }
            DownloadInfo downloadInfo = new DownloadInfo();
            try {
                downloadInfo.adId = AppJsBridge.optLongField(jsonObject, "adId");
                downloadInfo.startTime = AppJsBridge.optLongField(jsonObject, "startTime");
                downloadInfo.spendTime = AppJsBridge.optLongField(jsonObject, "spendTime");
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                return null;
            }
            return downloadInfo;
        }
    }

    /**
     * Builds a new array without the element at index and leaves the input untouched; a negative
     * index or one above the length returns the input itself. Example: length 4, index 2 copies
     * elements 0, 1 and 3. Elements that are not JSONObjects throw, are logged and are left out.
     */
    private static synchronized JSONArray removeJsonArrayItem(JSONArray jsonArray, int index) {
        if (index < 0 || index > jsonArray.length()) {
            return jsonArray;
        }
        Logger.d("AppDownloadInfoManager", "start, removeJsonArrayItem, index =  " + index + ", jsonArray = " + jsonArray);
        int length = jsonArray.length();
        JSONArray newJsonArray = new JSONArray();
        // A one-element array always becomes empty, whatever the in-range index.
        if (length == 1) {
            newJsonArray = new JSONArray();
            return newJsonArray;
        }
        if (index == 0) {//删除头
            for (int i = 1; i < length; i++) {
                try {
                    newJsonArray.put(jsonArray.getJSONObject(i));
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        } else if (index == length - 1) {//删除尾
            for (int i = 0; i < length - 1; i++) {
                try {
                    newJsonArray.put(jsonArray.getJSONObject(i));
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        } else {//删除中间
            int i = 0;
            for (i = 0; i < index; i++) {
                try {
                    newJsonArray.put(jsonArray.getJSONObject(i));
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            for (i = index+1; i < length; i++) {
                try {
                    newJsonArray.put(jsonArray.getJSONObject(i));
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        Logger.d("AppDownloadInfoManager", "end, removeJsonArrayItem, index =  " + index + ", newJsonArray = " + newJsonArray);
        return newJsonArray;
    }

    /**
     * save or Remove  DownloadInfo into sharedPreference , for app ad.
     */
    public static synchronized void saveOrRemoveDownInfo(DownloadInfo downloadInfo,
                                                          boolean isRemove) {
        if (downloadInfo == null) {
            return;
        }
        String downloadInfoJSonStr = SettingsStore.getString2(null, "app_ad_download", "");
        Logger.d("AppDownloadInfoManager", "saveOrRemoveDownInfoToFile, info.adId =  " + downloadInfo.adId
                + ", downloadInfoJSonStr = " + downloadInfoJSonStr + ", isRemove = " + isRemove);
        JSONArray downloadInfoList = null;
        try {
            // Nothing stored yet is treated as an empty list.
            if (StringUtils.isEmpty(downloadInfoJSonStr)) {
                downloadInfoList = new JSONArray();
            } else {
                downloadInfoList = new JSONArray(downloadInfoJSonStr);
            }
            int listSize = downloadInfoList.length();
            boolean update = false;
            boolean mustSave = true;
            // Records that fail to parse are skipped, and only the first record with the same adId
            // is handled because of the break.
            for (int i = 0; i < listSize; i++) {
                JSONObject downloadInfoJson = downloadInfoList.getJSONObject(i);
                DownloadInfo dbDownloadInfo = DownloadInfo.fromJson(downloadInfoJson);
                if (dbDownloadInfo == null) {
                    continue;
                }
                long itemAdId = dbDownloadInfo.adId;
                if (itemAdId == downloadInfo.adId) {
                    if (isRemove) {
                        // The array is replaced by a new one, and the break keeps the loop from
                        // reading indexes of the old length.
                        downloadInfoList = removeJsonArrayItem(downloadInfoList, i);
                        update = true;//删除的话，也需要更新到sharedPreference的
                    } else {
                        // Replacing at the same position keeps the order, and mustSave false stops
                        // the append below.
                        downloadInfoList.put(i, downloadInfo.toJson());
                        update = true;
                        mustSave = false;
                    }
                    break;
                }
            }
            if (downloadInfoList != null) {
                // No match while saving appends the record. Example: with ids 1 and 2 stored,
                // saving 3 adds a third entry, while removing 3 leaves update false and writes
                // nothing.
                if (mustSave && !isRemove) {
                    downloadInfoList.put(downloadInfo.toJson());
                    update = true;
                }
                if (update) {
                    SharedPreferences.Editor editor = SettingsStore.getEditor("main_app_settings");
                    // The whole array is written back as one string, replacing the previous value.
                    editor.putString("app_ad_download", downloadInfoList.toString());
                    com.bytedance.common.utility.c.a.a(editor);
                    Logger.d("AppDownloadInfoManager", "saveOrRemoveDownInfoToFile success, info.adId =  " + downloadInfo.adId
                            + ", jsonArray.toString() = " + downloadInfoList.toString() + ", isRemove = " + isRemove);
                }
            }
        } catch (Exception e) {
            // A stored string that cannot be parsed ends here, and nothing is written.
            Logger.d("AppDownloadInfoManager", "saveOrRemoveDownInfoToFile, info.adId =  " + downloadInfo.adId
            + ", Exception, e.getCause() =  " + e.getCause());
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * Returns the first parsable record whose adId matches, or null when none matches, nothing is
     * stored or the stored string cannot be parsed.
     */
    public static synchronized DownloadInfo getDownloadInfoByAdId(long adId) {
        String downloadInfoJSonStr = SettingsStore.getString2(null, "app_ad_download", "");
        Logger.d("AppDownloadInfoManager", "getDownloadInfoByAdId, adId =  " + adId
                 + ", downloadInfoJSonStr = " + downloadInfoJSonStr);
        DownloadInfo downloadInfo = null;
        JSONArray downloadInfoList = null;
        try {
            if (StringUtils.isEmpty(downloadInfoJSonStr)) {
                downloadInfoList = new JSONArray();
            } else {
                downloadInfoList = new JSONArray(downloadInfoJSonStr);
            }
            int listSize = downloadInfoList.length();
            for (int i = 0; i < listSize; i++) {
                JSONObject downloadInfoJson = downloadInfoList.getJSONObject(i);
                DownloadInfo dbDownloadInfo = DownloadInfo.fromJson(downloadInfoJson);
                if (dbDownloadInfo == null) {
                    continue;
                }
                long itemAdId = dbDownloadInfo.adId;
                if (itemAdId == adId) {
                    downloadInfo = dbDownloadInfo;
                    Logger.d("AppDownloadInfoManager", "getDownloadInfoByAdId success, adId =  " + adId);
                    return downloadInfo;
                }
            }
        } catch (Exception e) {
            Logger.d("AppDownloadInfoManager", "getDownloadInfoByAdId, Exception, e.getCause() =  "
                       + e.getCause());
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
