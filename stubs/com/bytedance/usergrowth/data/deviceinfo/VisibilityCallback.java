// Outside SDK (the user-growth data SDK, served by no registry): its one-time collection: the
// installed apps (when app collection is on and, with the Google Play rule on, Google Play is
// not installed) and the Bluetooth devices. The SDK's upload is a stand-in here: the last
// collection is only kept.
package com.bytedance.usergrowth.data.deviceinfo;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

final class VisibilityCallback implements Runnable {
    static volatile DeviceInfo.CollectInfo lastCollected;

    private final Context context;
    private final boolean collectApp;
    private final boolean forbidWhenInstalledGp;

    VisibilityCallback(Context context, DeviceInfoCollector owner, boolean collectApp, boolean forbidWhenInstalledGp) {
        this.context = context;
        this.collectApp = collectApp;
        this.forbidWhenInstalledGp = forbidWhenInstalledGp;
    }

    VisibilityCallback(Context context, UGDeviceSdk owner, boolean collectApp, boolean forbidWhenInstalledGp) {
        this.context = context;
        this.collectApp = collectApp;
        this.forbidWhenInstalledGp = forbidWhenInstalledGp;
    }

    @Override
    public void run() {
        DeviceInfo.CollectInfo info = new DeviceInfo.CollectInfo();
        if (collectApp && !(forbidWhenInstalledGp && isGooglePlayInstalled())) {
            info.apps.addAll(AppListUtils.getAppList(context));
        }
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                info.bluetooth.addAll(BlueToothUtils.getBlueToothArray(adapter));
                DeviceInfo.BluetoothInfo local = BlueToothUtils.getlocalBtInfo(context, adapter);
                if (local != null) {
                    info.bluetooth.add(local);
                }
            }
        } catch (Throwable ignored) {
        }
        lastCollected = info;
    }

    private boolean isGooglePlayInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
