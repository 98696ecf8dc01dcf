/*
 * Exposes the app's identity and display texts, event tags, deep link and fallback url, plus
 * switches for notification, click, alert and mobile data.
 */
package com.ss.android.download.api.model;

/**
 * What the download library needs to know of an app to download: names, addresses, versions, event tags and switches.
 */
public interface IDownloadModel {
    String getTitle();

    String getAppName();

    String getUrl();

    String getPackageName();

    String getVersionName();

    String getLogExtra();

    String getEventTag();

    String getCategory();

    String getLabel();

    String getExtraValue();

    String getIconUrl();

    String getDescription();

    String getSource();

    String getAdId();

    String getModelId();

    String getPositiveText();

    String getNegativeText();

    String getDeepLink();

    String getFallbackUrl();

    String getMimeType();

    /**
     * Returns an untyped extra payload, so callers must cast it.
     */
    Object getExtra();

    /**
     * getVersionCode is the numeric version, alongside the getVersionName string.
     */
    int getVersionCode();

    boolean isShowNotification();

    boolean isEnableClick();

    boolean isEnableDownloadAlert();

    boolean isAllowMobileData();

    String getReferer();
}
