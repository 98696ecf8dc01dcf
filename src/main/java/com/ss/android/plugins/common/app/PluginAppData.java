/*
 * Static read-only accessors that give a plugin host data. The maximum video duration and the
 * video plugin config come from the application's AppSettings2 instance, the version name from the
 * common context, and the app id from SpipeCore. Each call reads the current value, and nothing is
 * cached here.
 */
package com.ss.android.plugins.common.app;

import android.text.TextUtils;

import com.ss.android.account.model.SpipeCore;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.basicapi.application.MainProcessApp;

import org.json.JSONObject;

/**
 * 宿主需要实现插件相关数据的提供
 */
public class PluginAppData {

    /**
     * 返回当前插件最大的视频时长
     */
    public static int getMaxVideoDuration() {
        return AppSettings2.getInstance(MainProcessApp
                .getApplication()).maxVideoDuration.value.intValue();

    }

    /**
     * 获取视频插件配置
     */
    public static String getUgcVideoPluginConfig() {

        String strSettings = AppSettings2.getInstance(
                MainProcessApp.getApplication()).
                motorCheyouquanConfig.value;

        // A null or empty settings string returns null before any JSON parsing is tried.
        if (TextUtils.isEmpty(strSettings)){
            return null;
        }

        String plugin = null;
        try {
            JSONObject settings = new JSONObject(strSettings);
            // optString gives an empty string, not null, when the settings JSON has no such key.
            plugin = settings.optString("ugc_video_plugin_config");
        } catch (Exception e) { }
        // Stays null when the settings string is not valid JSON, because the constructor throws
        // and the catch swallows it.
        return plugin;
    }

    /**
     * get VersionName
     */
    public static String getVersion() {
        return MainProcessApp.getCommonContext().getVersionName();
    }

    /**
     * get AppId
     */
    public static String getAppId() {
        return SpipeCore.getAppId();
    }
}
