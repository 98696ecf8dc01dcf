/*
 * Fixed description of the UGC video plugin, read by the base class registry through its getters.
 * It also holds extra class names and a coordinator key that only direct references can reach.
 */
package com.ss.android.auto.repluginprovidedjar.config;

public class UgcVideoPluginConfig extends BaseRePluginConfig {

    public static final String PLUGIN_NAME = "AutoUgcVideo";
    public static final String PLUGIN_PACKAGE_NAME = "com.ss.android.auto.ugc.video";

    /**
     * Uses the plugin_ugc_ prefix instead of host_coordinator_, which keeps it distinct from the
     * host coordinator keys.
     */
    public static final String PLUGIN_UGC_COORDINATOR_PLUGINUGCSTATE = "plugin_ugc_coordinator_pluginugcstate";

    public static final String ACTIVITY_PATH_MAINACTIVITY = "com.ss.android.auto.ugc.video.MainActivity";
    /**
     * Lies in a different package from PLUGIN_PACKAGE_NAME, so the plugin package cannot be used
     * to derive it.
     */
    public static final String ACTIVITY_PATH_VIDEORECORDACTIVITY = "com.ss.android.mediaedit.VideoRecordActivity";
    /**
     * A fragment class name rather than an activity; no getter returns it.
     */
    public static final String CLASS_FEED_FRAGMENT = "com.ss.android.auto.ugc.video.videoDetail.UgcMainFragment";

    public static final String DEBUG_APK_PATH = "/sdcard/debug_plugin_ugcvideo.apk";

    public static final String VERSION = "ugc_video_version";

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
