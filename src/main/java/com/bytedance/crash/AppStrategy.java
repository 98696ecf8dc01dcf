/*
 * Holds the app identity and version settings that crash reporting reads: the aid, the channel,
 * version and update-version name and code, the process name and a default report URL. Every
 * setter stores one value and returns this, so a caller can chain the setters and then read the
 * values back through the getters.
 */
package com.bytedance.crash;

import android.support.annotation.NonNull;

class AppStrategy {
    @NonNull private String mAid;
    @NonNull private String mChannel;
    private String mVersionName;
    /**
     * Both version codes stay 0 if their setters are never called.
     */
    private int mVersionCode;
    private String mUpdateVersionName;
    private int mUpdateVersionCode;
    private String mProcessName;
    private String mDefaultReportUrl;

    public AppStrategy() {
    }

    /**
     * Returning this lets calls be chained, as in new AppStrategy().setAid(a).setChannel(c).
     */
    public AppStrategy setAid(@NonNull String aid) {
        mAid = aid;
        return this;
    }

    public AppStrategy setChannel(String channel) {
        mChannel = channel;
        return this;
    }

    public AppStrategy setVersionName(String versionName) {
        mVersionName = versionName;
        return this;
    }

    public AppStrategy setVersionCode(int versionCode) {
        mVersionCode = versionCode;
        return this;
    }

    public AppStrategy setUpdateVersionName(String updateVersionName) {
        mUpdateVersionName = updateVersionName;
        return this;
    }

    public AppStrategy setUpdateVersionCode(int updateVersionCode) {
        mUpdateVersionCode = updateVersionCode;
        return this;
    }

    public AppStrategy setProcessName(String processName) {
        mProcessName = processName;
        return this;
    }

    public AppStrategy setDefaultReportUrl(String url) {
        mDefaultReportUrl = url;
        return this;
    }

    public String getDefaultReportUrl() {
        return mDefaultReportUrl;
    }

    @NonNull
    public String getAid() {
        return mAid;
    }

    @NonNull
    public String getChannel() {
        return mChannel;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getUpdateVersionName() {
        return mUpdateVersionName;
    }

    public int getUpdateVersionCode() {
        return mUpdateVersionCode;
    }

    public String getProcessName() {
        return mProcessName;
    }
}
