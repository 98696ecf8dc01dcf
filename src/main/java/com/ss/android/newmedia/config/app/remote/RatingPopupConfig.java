/*
 * Holds rating-popup settings as public fields, taken from motor_rating_popup_config in the
 * settings JSON or from SharedPreferences. parseSettings fills every field only when that section
 * exists, with a default for each missing key, and returns false on every path. loadSettings and
 * saveSettings share its keys and defaults, so parsed and restored values follow the same rules.
 */
package com.ss.android.newmedia.config.app.remote;

import android.content.SharedPreferences;

import com.bytedance.frameworks.registry.WeakListRegistry;
import com.ss.android.SettingsListener;

import org.json.JSONObject;

/**
 * 评分弹窗相关配置
 */
public class RatingPopupConfig implements SettingsListener {

    private static volatile RatingPopupConfig instance;

    /**
     * Double-checked locking over the volatile field builds and registers a single instance.
     */
    public static RatingPopupConfig getInstance() {
        if (instance == null) {
            synchronized (RatingPopupConfig.class) {
                if (instance == null) {
                    instance = new RatingPopupConfig();
                }
            }
        }
        return instance;
    }

    private RatingPopupConfig () {
        WeakListRegistry.register(SettingsListener.class, this);
    }

    public long appOpenTime;

    public long cancelRepopTime;

    //是否开启弹窗
    public boolean enabled;

    public int popupMinDay;

    public int popupTotalDay;

    public String buttonProposal;

    @Override
    public final void onSettingsUpdated() {

    }

    @Override
    public final boolean parseSettings(JSONObject json) {
        if (json == null) {
            return false;
        }
        JSONObject jsonObject = json.optJSONObject("motor_rating_popup_config");
        // A missing section leaves the loaded values in place. A present one overwrites all six,
        // so an absent key reverts to its default instead of keeping the prior value.
        if (jsonObject != null) {
            appOpenTime = jsonObject.optLong("app_open_time", 30);
            cancelRepopTime = jsonObject.optLong("cancel_repop_time", 2592000);
            enabled = jsonObject.optBoolean("enable", false);
            popupMinDay = jsonObject.optInt("popup_min_day", 3);
            popupTotalDay = jsonObject.optInt("popup_total_day", 7);
            buttonProposal = jsonObject.optString("button_proposal", "");
        }
        return false;
    }

    @Override
    public final void onAppActivated() {
    }

    @Override
    public final void loadSettings(SharedPreferences preferences) {
        // Same defaults as parseSettings, so a fresh install matches a payload lacking these keys.
        appOpenTime = preferences.getLong("app_open_time", 30);
        cancelRepopTime = preferences.getLong("cancel_repop_time", 2592000);
        enabled = preferences.getBoolean("enable", false);
        popupMinDay = preferences.getInt("popup_min_day", 3);
        popupTotalDay = preferences.getInt("popup_total_day", 7);
        buttonProposal = preferences.getString("button_proposal", "");
    }

    @Override
    public final void saveSettings(SharedPreferences.Editor editor) {
        // Keys carry no prefix, such as enable, and must match loadSettings exactly.
        editor.putLong("app_open_time", appOpenTime);
        editor.putLong("cancel_repop_time", cancelRepopTime);
        editor.putBoolean("enable", enabled);
        editor.putInt("popup_min_day", popupMinDay);
        editor.putInt("popup_total_day", popupTotalDay);
        editor.putString("button_proposal", buttonProposal);
    }
}
