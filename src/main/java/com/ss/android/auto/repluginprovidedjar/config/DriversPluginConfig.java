/*
 * Fixed description of the drivers plugin: each overridden getter returns one of these constants,
 * so the base class registry can read it through the shared abstract methods.
 */
package com.ss.android.auto.repluginprovidedjar.config;

public class DriversPluginConfig extends BaseRePluginConfig{

    public static final String PLUGIN_NAME = "AutoDrivers";
    public static final String PLUGIN_PACKAGE_NAME = "com.ss.android.auto.drivers";
    public static final String DEBUG_APK_PATH = "/sdcard/debug_plugin_drivers.apk";
    public static final String ACTIVITY_PATH_MAINACTIVITY = "com.ss.android.auto.drivers.MainActivity";
    /**
     * These two activity names are not returned by any getter; only ACTIVITY_PATH_MAINACTIVITY
     * goes through getMainActivityPath.
     */
    public static final String ACTIVITY_PATH_DRIVERS_GROUP_ACTIVITY = "com.ss.android.auto.drivers.DriversGroupActivity";
    public static final String ACTIVITY_PATH_DRIVERS_MAINACTIVITY = "com.ss.android.auto.drivers.DriversMainActivity";

    /**
     * Key returned by getVersionKey, not a version value itself.
     */
    public static final String VERSION = "drivers_version";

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
