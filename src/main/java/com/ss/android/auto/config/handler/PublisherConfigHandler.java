/*
 * Copies publisher and feed options from three nested objects of the app settings JSON into the
 * PublisherSettings singleton, which persist commits. It takes the application context from
 * BaseApplication instead of a constructor argument. Each value is assigned directly with a
 * fallback, so when an object is present, its missing keys are reset to those fallbacks.
 * motor_cheyouquan_config and motor_feed_config are read even when motor_main_config is absent.
 */
package com.ss.android.auto.config.handler;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.config.model.ConfigSettings;
import com.ss.android.auto.config.settings.PublisherSettings;
import com.ss.android.basicapi.application.BaseApplication;

import org.json.JSONObject;

/**
 * @Description Publisher的参数配置handler
 */
public final class PublisherConfigHandler implements ConfigHandler {

    @Override
    public final void apply(ConfigSettings config) {
        if (config == null || config.appSettings == null) {
            return;
        }

        try {
            // optJSONObject returns null for a missing or non-object key, so an absent object is
            // skipped instead of throwing.
            JSONObject motorMainConfigJson = config.appSettings.optJSONObject("motor_main_config");
            PublisherSettings publisherSettings = PublisherSettings.getInstance(BaseApplication.getApplication());
            if (motorMainConfigJson != null) {
                // Each nested object has its own try, so a failure while reading the first one
                // still lets the nested sync object and the top-level keys be read.
                try {
                    JSONObject obj = motorMainConfigJson.optJSONObject("publisher_control");
                    if (obj != null) {
                        publisherSettings.disableTime.value = obj.optBoolean("disable_time", false);
                        // With no fallback given, optString gives an empty string and optBoolean
                        // gives false for a missing key.
                        publisherSettings.publisherItemIcon.value = obj.optString("publisher_item_icon");
                        publisherSettings.showRedPkt.value = obj.optBoolean("show_red_pkt");
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

                try {
                    JSONObject obj = motorMainConfigJson.optJSONObject("sync_to_toutiao");
                    if (obj != null) {
                        publisherSettings.postDefault.value = obj.optInt("post_default", 0);
                        publisherSettings.videoDefault.value = obj.optInt("video_default", 0);
                        publisherSettings.wendaDefault.value = obj.optInt("wenda_default", 0);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

                // Fallbacks for missing keys: video_card_show_ctl 1, car_feed_show_time true,
                // comment_tips and publish_info empty, video_download_switch 0, and the drivers
                // cover flag false.
                publisherSettings.videoCardShowCtl.value = motorMainConfigJson.optInt("video_card_show_ctl", 1);
                publisherSettings.carFeedShowTime.value = motorMainConfigJson.optBoolean("car_feed_show_time", true);
                publisherSettings.commentTips.value = motorMainConfigJson.optString("comment_tips");
                publisherSettings.videoDownloadSwitch.value = motorMainConfigJson.optInt("video_download_switch");
                // The cache time is stored as a string and may be overwritten below from
                // motor_feed_config.
                publisherSettings.ugcFeedtype2MaximumCacheTime.value = motorMainConfigJson.optString("ugc_feedtype2_maximum_cache_time", "3600000");
                publisherSettings.driversForceCoverLandScape.value = motorMainConfigJson.optBoolean("drivers_force_cover_land_scape");
                publisherSettings.publishInfo.value = motorMainConfigJson.optString("publish_info");
            }

            JSONObject cheyouquanConfig = config.appSettings.optJSONObject("motor_cheyouquan_config");
            if (cheyouquanConfig != null) {
                publisherSettings.communityFeedFollowBtn.value = cheyouquanConfig.optBoolean("community_feed_follow_btn", true);
            }

            JSONObject feedConfig = config.appSettings.optJSONObject("motor_feed_config");
            if (feedConfig != null) {
                // Overrides the value from motor_main_config whenever motor_feed_config exists,
                // even without this key: a main config value of "1000" plus a feed config that
                // lacks the key ends as "3600000".
                publisherSettings.ugcFeedtype2MaximumCacheTime.value = feedConfig.optString("ugc_feedtype2_maximum_cache_time", "3600000");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public final void persist() {
        PublisherSettings.getInstance(BaseApplication.getApplication()).commit();
    }

    @Override
    public final void load() {
        PublisherSettings.getInstance(BaseApplication.getApplication());
    }
}
