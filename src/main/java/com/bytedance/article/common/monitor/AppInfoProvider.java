package com.bytedance.article.common.monitor;

/**
 * The app's version facts for the monitor header.
 */
public interface AppInfoProvider {
    String getAppVersion();

    int getVersionCode();

    int getUpdateVersionCode();

    int getManifestVersionCode();
}
