// Outside SDK (performance monitoring library, served by no registry): its BatteryMonitorManager,
// holding the application context that the battery monitor was started with.
package com.bytedance.apm.battery.internal;

import android.content.Context;

public final class BatteryMonitorManager {
    private static final BatteryMonitorManager INSTANCE = new BatteryMonitorManager();
    private volatile Context mContext;

    private BatteryMonitorManager() {
    }

    public static BatteryMonitorManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context != null ? context.getApplicationContext() : null;
    }

    public Context getContext() {
        return mContext;
    }
}
