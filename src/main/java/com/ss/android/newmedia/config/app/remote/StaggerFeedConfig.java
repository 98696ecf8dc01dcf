/*
 * Keeps staggered-feed style settings plus a UGC video logo type. The raw stagger_feed_style JSON
 * text lives in feedStyleJson, and parseFeedStyle expands it into title and activity TextStyles, a
 * preload threshold and other display values. Both parseSettings and loadSettings go through that
 * helper, so only the raw text and the logo type are persisted.
 */
package com.ss.android.newmedia.config.app.remote;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.frameworks.registry.WeakListRegistry;
import com.ss.android.SettingsListener;
import com.ss.android.globalcard.ui.style.TextStyle;

import org.json.JSONObject;

public final class StaggerFeedConfig implements SettingsListener {

    public static synchronized StaggerFeedConfig getInstance() {
        if (instance == null) {
            instance = new StaggerFeedConfig();
        }
        return instance;
    }

    private StaggerFeedConfig() {
        WeakListRegistry.register(SettingsListener.class, this);
    }

    @Override
    public final void onSettingsUpdated() {
    }

    @Override
    public final boolean parseSettings(JSONObject json) {
        if (json == null) {
            return false;
        }

        JSONObject object = json.optJSONObject("motor_cheyouquan_config");
        if (object == null) {
            return false;
        }

        // A missing key reads as an empty string, which parseFeedStyle skips. The earlier style
        // fields therefore remain while the saved text becomes empty.
        feedStyleJson = object.optString("stagger_feed_style");
        parseFeedStyle();
        ugcVideoLogoType = object.optString("motor_ugc_video_logo_type");
        return true;
    }

    @Override
    public final void onAppActivated() {
    }

    @Override
    public final void loadSettings(SharedPreferences preferences) {
        feedStyleJson = preferences.getString(staggerFeedStyleKey, "");
        // Rebuilds the derived style fields from the saved text, since those fields are not
        // persisted.
        parseFeedStyle();
        ugcVideoLogoType = preferences.getString("sp_ugc_video_plugin_config", "");
    }

    @Override
    public final void saveSettings(SharedPreferences.Editor editor) {
        editor.putString(staggerFeedStyleKey, feedStyleJson);
        editor.putString("sp_ugc_video_plugin_config", ugcVideoLogoType);
    }

    private void parseFeedStyle() {
        if (TextUtils.isEmpty(feedStyleJson)) {
            return;
        }

        try {
            // Malformed text throws in the constructor before any field is set, and the exception
            // is printed.
            JSONObject json = new JSONObject(feedStyleJson);
            titleStyle = TextStyle.fromJson(json.optJSONObject("title_style"));
            activityStyle = TextStyle.fromJson(json.optJSONObject("activity_style"));
            // Kept as text; getPreLoadThreshold turns it into an int.
            preLoadThreshold = json.optString("pre_load_threshold", "3");
            // Missing keys fall back to 0, 0 and true, matching the field initializers.
            videoDetailGuideTime = json.optInt("video_detail_guide_time", 0);
            prettyVideoUiStyle = json.optInt("pretty_video_ui_style", 0);
            autoRefreshFromDetail = json.optBoolean("auto_refresh_from_detail", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static StaggerFeedConfig instance;

    private String staggerFeedStyleKey = "sp_key_stagger_feed_style";
    public TextStyle titleStyle;
    // 活动
    public TextStyle activityStyle;

    private String feedStyleJson;

    private String preLoadThreshold = "3";

    private long videoDetailGuideTime = 0;

    private int prettyVideoUiStyle = 0;

    private boolean autoRefreshFromDetail = true;

    private String ugcVideoLogoType = "";

    /**
     * Empty, null or non-numeric text returns 3; for example "5" gives 5 and "abc" gives 3.
     */
    public final int getPreLoadThreshold() {
        if (TextUtils.isEmpty(preLoadThreshold)) {
            return 3;
        }

        int threshold = 3;
        try {
            threshold = Integer.parseInt(preLoadThreshold);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return threshold;
    }

    public final boolean isAutoRefreshFromDetail() {
        return autoRefreshFromDetail;
    }

    public final String getUgcVideoLogoType() {
        return ugcVideoLogoType;
    }

    public final String getFeedStyleJson() {
        return feedStyleJson;
    }
}
