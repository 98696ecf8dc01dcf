/*
 * Declares the app and device facts that reporting and request code read from one object.
 * AppLogParams reads the aid, app name, channel and version codes from it, and AppLog reads the
 * version name, both through MainProcessApp.getCommonContext().
 */
package com.ss.android.common;

import android.content.Context;

/**
 * Identity and version facts of the running app (name, channel, aid, versions, device), handed to
 * the parts that report or request with them. The application delegate implements it.
 */
public interface AppConfig {
    Context getContext();

    String getAppName();

    String getAppKey();

    String getFeedbackAppKey();

    String getChannel();

    int getAid();

    String getVersion();

    String getVersionName();

    int getVersionCode();

    String getUpdateVersion();

    int getUpdateVersionCode();

    String getManifestVersion();

    String getDeviceId();

    String getAbClient();

    boolean isGallery();

    int getLaunchInfo();

    String getDeviceModel();

    int getDeviceType();

    String getOsVersion();

    int getOsApi();
}
