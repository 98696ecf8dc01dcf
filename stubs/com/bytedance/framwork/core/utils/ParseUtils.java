// Outside SDK (performance monitoring library, served by no registry): its ParseUtils.
package com.bytedance.framwork.core.utils;

import android.app.PendingIntent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ParseUtils {
    private ParseUtils() {
    }

    /** The package that made the first PendingIntent among the arguments, or null. */
    public static String parsePendingIntengArgs(Object[] args) {
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof PendingIntent) {
                    return ((PendingIntent) arg).getCreatorPackage();
                }
            }
        }
        return null;
    }

    /** The strings of the array under key, or null when there is none. */
    public static List<String> parseList(JSONObject json, String key) {
        JSONArray array = json != null ? json.optJSONArray(key) : null;
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            String value = array.optString(i, null);
            if (value != null) {
                list.add(value);
            }
        }
        return list;
    }

    /** As parseList; the value may also be one string of comma-separated items. */
    public static List<String> parseListFromStr(JSONObject json, String key) {
        if (json == null) {
            return null;
        }
        if (json.optJSONArray(key) != null) {
            return parseList(json, key);
        }
        String text = json.optString(key, null);
        if (text == null || text.length() == 0) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (String item : text.split(",")) {
            if (item.trim().length() > 0) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
