/*
 * Records plugin versions and creates the media dependency once the UGC video plugin is available.
 * init builds one listener, registers it with the plugin manager only while plugins are still
 * loading, then scans all plugins whose status is 1. Both paths record the version from the
 * registry attribute and call initMediaDepend, which fills MediaPluginHolder.mediaDepend at most
 * once.
 */
package com.ss.android.host;

import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.refactor.PluginRegistry;
import com.ss.android.auto.log.LogHelper;
import com.ss.android.auto.plugin.PluginManager.PluginLoadedListener;
import com.ss.android.newmedia.PluginVersionRecorder;
import com.ss.android.plugins.ugcmedia.MediaHostDepend;

import java.util.Set;

/**
 * 插件管理器
 */
public final class HostPluginManager {

    /**
     * Eager singleton behind a private constructor, so the listener field and the lock in
     * initMediaDepend are shared app-wide.
     */
    private static HostPluginManager instance = new HostPluginManager();

    public static HostPluginManager getInstance() {
        return instance;
    }

    /**
     * 插件监听
     */
    private PluginLoadedListener pluginListener;

    private HostPluginManager() {
    }

    /**
     * 初始化
     */
    public final void init() {

        // A non-null listener means init already ran, so repeated calls do nothing.
        if (pluginListener == null) {
            // 加载插件监听器
            pluginListener = new PluginLoadedListener() {

                @Override
                public void onPluginLoaded(String pkgName) {
                    PluginAttribute attribute = PluginRegistry.getInstance().getPluginAttribute(pkgName);
                    if (attribute != null) {
                        PluginVersionRecorder.recordVersion(pkgName, attribute.mVersionCode);
                        LogHelper.logDebug("AutoPluginManager", "init: packageName=" + pkgName + ", versionCode=" + attribute.mVersionCode);
                    }
                    // Runs even without a registry attribute, so the dependency can still be set
                    // up for a plugin whose version went unrecorded.
                    initMediaDepend(pkgName);
                }
            };

            // 1.插件未全部加载时注册加载监听
            com.ss.android.auto.plugin.PluginManager pluginManager = com.ss.android.auto.plugin.PluginManager.getInstance();
            // A plugin seen by both the listener and the scan below only repeats the version
            // record, because initMediaDepend skips an existing dependency.
            if (!pluginManager.isAllLoaded()) {
                pluginManager.addListener(pluginListener);
            }

            // 2.遍历所有插件，处理状态为1的插件
            Set<String> pluginNames = pluginManager.getPluginNames();
            PluginRegistry pluginRegistry = PluginRegistry.getInstance();
            for (String pkgName : pluginNames) {
                if (pluginManager.getPluginStatus(pkgName) == 1) {
                    PluginAttribute attribute = pluginRegistry.getPluginAttribute(pkgName);
                    if (attribute != null) {
                        PluginVersionRecorder.recordVersion(pkgName, attribute.mVersionCode);
                        initMediaDepend(pkgName);
                    }
                }
            }
        }
    }

    /**
     * Synchronized so the callback and the scan cannot both create the dependency. The hashCode
     * case is confirmed with equals, so only the exact PLUGIN_UGC_VIDEO_NAME reaches initDepend.
     */
    private synchronized void initMediaDepend(String pkgName) {
        switch (pkgName.hashCode()) {
            case 1370207893:
                if (pkgName.equals(PluginConstants.PLUGIN_UGC_VIDEO_NAME)) {
                    if (MediaPluginHolder.mediaDepend == null) {
                        MediaPluginHolder.mediaDepend = MediaHostDepend.initDepend();
                    }
                }
                break;
        }
    }

}
