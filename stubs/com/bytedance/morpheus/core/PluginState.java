// Outside SDK (the plug-in download and install service, served by no registry): its PluginState, where a plug-in is in
// being downloaded and installed (the status codes are the service's).
package com.bytedance.morpheus.core;

public class PluginState {
    private final String packageName;
    private final int versionCode;
    private final int status;

    public PluginState(String packageName, int versionCode, int status) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.status = status;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getStatus() {
        return status;
    }
}
