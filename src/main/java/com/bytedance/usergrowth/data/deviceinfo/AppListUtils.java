package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.bytedance.usergrowth.data.deviceinfo.DeviceInfo.InstallApp;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

class AppListUtils {

    public static List<InstallApp> getAppList(Context context) {
        List<InstallApp> appList = new ArrayList<>();
        try {
            List<PackageInfo> apps = getAllApps(context);
            if (apps == null) {
                apps = new ArrayList<>();
            }
            for (int i = 0; i < apps.size(); i++) {
                PackageInfo sysApp = apps.get(i);
                InstallApp l = InstallApp.newBuilder()
                        .setFirstInstallTime(sysApp.firstInstallTime)
                        .setPackageName(sysApp.packageName)
                        .setLastUpdateTime(sysApp.lastUpdateTime)
                        .build();
                appList.add(l);
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        return appList;
    }

    private static List<PackageInfo> getAllApps(Context context) {
        return context.getPackageManager().getInstalledPackages(0);
    }
}
