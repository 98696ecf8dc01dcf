/*
 * Keeps feed-related remote settings: tab red-point flags, an alert-after-refresh flag, a version
 * string, a main-page experiment pair and a maximum cache time. parseSettings reads them from the
 * motor_feed_config object and returns true when a present block is taken in or a compared value
 * differs. loadSettings and saveSettings mirror all seven fields through SharedPreferences.
 * getMaximumCacheTimeMillis parses the stored text on each call.
 */
package com.ss.android.newmedia.config.app.remote;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.frameworks.registry.WeakListRegistry;
import com.ss.android.SettingsListener;

import org.json.JSONObject;

public final class FeedConfig implements SettingsListener {
    @Override
    public final void onSettingsUpdated() {
    }

    @Override
    public final boolean parseSettings(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        JSONObject settings = jsonObject.optJSONObject("motor_feed_config");
        if (settings == null) {
            return false;
        }

        boolean ret = false;
        JSONObject redPoint = settings.optJSONObject("tab_red_point");
        if (redPoint != null) {
            // A missing key reads as 1, so the flag stays on; any other value, such as 0 or 2,
            // turns it off. The presence of the block alone sets ret.
            redPointFeedEnabled = redPoint.optInt(feedTabKey, 1) == 1;
            redPointUgcEnabled = redPoint.optInt(ugcTabKey, 1) == 1;
            ret = true;
        }

        // The flag sits two levels down, under alert_after_refresh and then tab_feed. If either is
        // missing, the field keeps its value; a present block with no default key reads 0, which
        // turns the flag off.
        JSONObject alertObj = null;
        if (settings != null) {
            JSONObject alert = settings.optJSONObject("alert_after_refresh");
            if (alert != null) {
                alertObj = alert.optJSONObject(feedTabKey);
            }
        }
        if (alertObj != null) {
            alertAfterRefreshEnabled = alertObj.optInt(defaultAlertKey) == 1;
            ret = true;
        }

        // A missing douyin_version reads as an empty string and is reported only if it differs
        // from the current value.
        String version = settings.optString("douyin_version", "");
        if (!TextUtils.equals(version, douyinVersion)) {
            douyinVersion = version;
            ret = true;
        }

        JSONObject mainPage = settings.optJSONObject("main_page_ab");
        if (mainPage != null) {
            // When main_page_ab is present, missing keys fall back to -1 and false, and each value
            // sets ret only when it differs.
            int testResult = mainPage.optInt("main_page_test_result", -1);
            if (mainPageTestResult != testResult) {
                this.mainPageTestResult = testResult;
                ret = true;
            }
            boolean openMainResult = mainPage.optBoolean("open_main_page_result", false);
            if (openMainPageResult != openMainResult) {
                openMainPageResult = openMainResult;
                ret = true;
            }
        }

        // The text is compared, not the number. A null or empty current value always counts as a
        // change, so the first parse before loadSettings returns true. Example: with a current
        // value of "600" and the key missing, "-1" replaces it.
        String time = settings.optString("maximum_cache_time", "-1");
        if (TextUtils.isEmpty(maximumCacheTime) || !maximumCacheTime.equals(time)) {
            maximumCacheTime = time;
            ret = true;
        }
        return ret;
    }


    @Override
    public final void onAppActivated() {
    }

    private FeedConfig() {
        WeakListRegistry.register(SettingsListener.class, this);
    }

    public static synchronized FeedConfig getInstance() {
        if (instance == null) {
            instance = new FeedConfig();
        }
        return instance;
    }

    private static FeedConfig instance;

    private String feedTabKey = "tab_feed";

    private String ugcTabKey = "";

    private String defaultAlertKey = "default";

    private String redPointFeedKey = "sp_key_red_point_feed";

    private String redPointUgcKey = "sp_key_red_point_ugc";

    private String alertAfterRefreshKey = "sp_key_alert_after_refresh_default";

    private String douyinVersion = "";

    /**
     * Null until loadSettings or parseSettings assigns it.
     */
    private String maximumCacheTime;

    private int mainPageTestResult = -1;

    private boolean openMainPageResult = false;

    public boolean redPointFeedEnabled = true;

    public boolean redPointUgcEnabled = true;

    public boolean alertAfterRefreshEnabled = true;

    public final String getDouyinVersion() {
        return douyinVersion;
    }

    /**
     * Long.parseLong throws on null or non-numeric text, which is caught so the method returns -1.
     * For example, "600" gives 600, with no unit conversion.
     */
    public final long getMaximumCacheTimeMillis() {
        long time = -1;
        try {
            time = Long.parseLong(maximumCacheTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    @Override
    public final void loadSettings(SharedPreferences preferences) {
        redPointFeedEnabled = preferences.getBoolean(redPointFeedKey, true);
        redPointUgcEnabled = preferences.getBoolean(redPointUgcKey, true);
        alertAfterRefreshEnabled = preferences.getBoolean(alertAfterRefreshKey, true);
        douyinVersion = preferences.getString("sp_key_douyin_version", "");
        maximumCacheTime = preferences.getString("sp_key_maximum_cache_time", "-1");
        mainPageTestResult = preferences.getInt("main_page_test_result", -1);
        openMainPageResult = preferences.getBoolean("open_page_test_result", false);
    }

    @Override
    public final void saveSettings(SharedPreferences.Editor editor) {
        editor.putBoolean(redPointFeedKey, redPointFeedEnabled);
        editor.putBoolean(redPointUgcKey, redPointUgcEnabled);
        editor.putBoolean(alertAfterRefreshKey, alertAfterRefreshEnabled);
        editor.putString("sp_key_douyin_version", douyinVersion);
        editor.putString("sp_key_maximum_cache_time", maximumCacheTime);
        editor.putInt("main_page_test_result", mainPageTestResult);
        editor.putBoolean("open_page_test_result", openMainPageResult);
    }
}
