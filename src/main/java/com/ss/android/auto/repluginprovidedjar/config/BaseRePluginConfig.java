/*
 * Abstract description of a plugin's name, package, debug APK path, main activity class and
 * version key, plus a static registry that lists the known plugins.
 */
package com.ss.android.auto.repluginprovidedjar.config;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRePluginConfig {

    /**
     * Filled by the static block with one instance of each of the three subclasses, in that order;
     * the list is public and mutable.
     */
    public static List<BaseRePluginConfig> sPluginConfigList = new ArrayList<>();

    static {

        sPluginConfigList.add(new UgcVideoPluginConfig());
        sPluginConfigList.add(new LiveChatPluginConfig());
        sPluginConfigList.add(new DriversPluginConfig());
    }

    public abstract String getPluginName();

    public abstract String getPackageName();

    public abstract String getDebugApkPath();

    public abstract String getMainActivityPath();

    public abstract String getVersionKey();
}
