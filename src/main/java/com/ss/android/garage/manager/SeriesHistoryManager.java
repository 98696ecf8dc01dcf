/*
 * Keeps a short history of viewed car series in the app settings as a JSON array of series_id,
 * series_name and image_url objects, oldest first. addHistory reads the stored list through
 * getHistory, moves or appends the given series to the end, trims it to ten entries and writes the
 * whole array back. getInstance also runs a version check on first use. The static history methods
 * do not trigger that check, so it runs only when getInstance is called.
 */
package com.ss.android.garage.manager;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.prefs.SettingsStore;
import com.ss.android.garage.item_model.SeriesHisModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SeriesHistoryManager {
    private static SeriesHistoryManager instance;

    private SeriesHistoryManager() {
    }

    /**
     * Synchronized so that concurrent first calls create one instance and run the version check
     * once.
     */
    public static synchronized SeriesHistoryManager getInstance() {
        if (instance == null) {
            instance = new SeriesHistoryManager();
            // History stored before version 2 is discarded
            if (getHistoryVersion() <= 0) {
                SettingsStore.getInstance();
                SharedPreferences.Editor editor = SettingsStore.getEditor("main_app_settings");
                editor.remove("k_series_his");
                com.bytedance.common.utility.compat.EditorCompat.apply(editor);
            }
            // Any stored value other than 2, including one just cleared above, is overwritten with
            // 2.
            if (getHistoryVersion() != 2) {
                SettingsStore.getInstance();
                SharedPreferences.Editor editor2 = SettingsStore.getEditor("main_app_settings");
                editor2.putInt("k_series_his_version", 2);
                com.bytedance.common.utility.compat.EditorCompat.apply(editor2);
            }
        }
        return instance;
    }

    private static int getHistoryVersion() {
        SettingsStore.getInstance();
        // An absent key reads as 0, which getInstance treats as unversioned data.
        return SettingsStore.getPrefs(null).getInt(SettingsStore.keyFor(null, "k_series_his_version"), 0);
    }

    public static void addHistory(String seriesId, String seriesName, String iconUrl) {
        // A call with an empty id or name changes nothing.
        if (!TextUtils.isEmpty(seriesId) && !TextUtils.isEmpty(seriesName)) {
            LinkedList<SeriesHisModel.SeriesHis> history = getHistory();
            int index = -1;
            for (int i = 0; i < history.size(); i++) {
                if (seriesId.equals(history.get(i).seriesId)) {
                    index = i;
                    break;
                }
            }
            // Removing an earlier entry with the same id moves it to the end instead of
            // duplicating it; a null icon is stored as an empty string.
            if (index >= 0 && index < history.size()) {
                history.remove(index);
            }
            history.addLast(new SeriesHisModel.SeriesHis(seriesId, seriesName, iconUrl == null ? "" : iconUrl));
            // Keep only the 10 most recent entries
            int size = history.size();
            // The oldest entries sit at the head, so removing index 0 drops them; 10 stored plus a
            // new id gives 11 and one removal, while re-adding a stored id keeps 10 and removes
            // none.
            for (int i = 0; i < size - 10; i++) {
                history.remove(0);
            }
            JSONArray array = new JSONArray();
            Iterator<SeriesHisModel.SeriesHis> it = history.iterator();
            while (it.hasNext()) {
                SeriesHisModel.SeriesHis his = it.next();
                // A failed put skips only that entry; the others are still written.
                try {
                    JSONObject object = new JSONObject();
                    object.put("series_id", his.seriesId);
                    object.put("series_name", his.seriesName);
                    object.put("image_url", his.brandIcon);
                    array.put(object);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            SettingsStore.getInstance();
            SharedPreferences.Editor editor = SettingsStore.getEditor("main_app_settings");
            editor.putString("k_series_his", array.toString());
            com.bytedance.common.utility.compat.EditorCompat.apply(editor);
        }
    }

    public static LinkedList<SeriesHisModel.SeriesHis> getHistory() {
        SettingsStore.getInstance();
        // Reads the key addHistory writes; empty or absent text yields a new empty list.
        String json = SettingsStore.getString2(null, "k_series_his", "");
        if (TextUtils.isEmpty(json)) {
            return new LinkedList<>();
        }
        try {
            JSONArray array = new JSONArray(json);
            int length = array.length();
            if (length == 0) {
                return new LinkedList<>();
            }
            LinkedList<SeriesHisModel.SeriesHis> list = new LinkedList<>();
            List seenIds = new ArrayList();
            for (int i = 0; i < length; i++) {
                SeriesHisModel.SeriesHis seriesHis = new SeriesHisModel.SeriesHis(array.optJSONObject(i));
                // Duplicate ids in stored data keep only their first occurrence, preserving order.
                if (!seenIds.contains(seriesHis.seriesId)) {
                    seenIds.add(seriesHis.seriesId);
                    list.add(seriesHis);
                }
            }
            return list;
        } catch (JSONException e) {
            return new LinkedList<>();
        }
    }
}
