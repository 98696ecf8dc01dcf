/*
 * Fixed description of the live chat plugin. Its overridden getters return these constants for the
 * base class registry.
 */
package com.ss.android.auto.repluginprovidedjar.config;

public class LiveChatPluginConfig extends BaseRePluginConfig {

    public static final String PLUGIN_NAME = "AutoLiveChat";
    public static final String PLUGIN_PACKAGE_NAME = "com.ss.android.livechat";
    /**
     * Absolute path on external storage; only the main activity name below is exposed through a
     * getter.
     */
    public static final String DEBUG_APK_PATH = "/sdcard/debug_plugin_livechat.apk";
    public static final String ACTIVITY_PATH_MAINACTIVITY = "com.ss.android.livechat.chat.app.MainActivity";
    /**
     * A second activity name that no getter returns; callers must reference it directly.
     */
    public static final String ACTIVITY_PATH_LIVECHATACTIVITY = "com.ss.android.livechat.chat.app.LiveChatActivity";

    /**
     * Key returned by getVersionKey.
     */
    public static final String VERSION = "livechat_version";

    @Override
    public String getPluginName() {
        return PLUGIN_NAME;
    }

    @Override
    public String getPackageName() {
        return PLUGIN_PACKAGE_NAME;
    }

    @Override
    public String getDebugApkPath() {
        return DEBUG_APK_PATH;
    }

    @Override
    public String getMainActivityPath() {
        return ACTIVITY_PATH_MAINACTIVITY;
    }

    @Override
    public String getVersionKey() {
        return VERSION;
    }
}
