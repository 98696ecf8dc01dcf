package com.bytedance.article.common.setting;

import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * A group of settings that is kept in shared preferences and updated from the server's settings.
 */
public interface ISettings {
    void loadData(SharedPreferences sp);

    void saveData(SharedPreferences.Editor editor);

    /**
     * Takes the values this group knows from the server's settings; true when one has changed.
     */
    boolean tryUpdateAppSetting(JSONObject json);
}
