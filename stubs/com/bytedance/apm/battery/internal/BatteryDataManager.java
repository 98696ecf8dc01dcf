// Outside SDK (performance monitoring library, served by no registry): its BatteryDataManager,
// which saves battery log entries (marked with the process they come from) through
// BatteryLogManager, off the calling thread, once the monitor has its context.
package com.bytedance.apm.battery.internal;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.util.ProcessUtil;
import com.bytedance.frameworks.core.monitor.BatteryLogManager;
import com.bytedance.frameworks.core.monitor.model.BatteryLogEntity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BatteryDataManager {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "battery-data");
        t.setDaemon(true);
        return t;
    });
    private static volatile BatteryLogManager sLogManager;

    private BatteryDataManager() {
    }

    public static boolean isMainProcess() {
        Context context = BatteryMonitorManager.getInstance().getContext();
        if (context == null) {
            return false;
        }
        String process = ProcessUtil.getCurProcessName(context);
        return process != null && process.equals(context.getPackageName());
    }

    public static void record(final BatteryLogEntity entity) {
        final Context context = BatteryMonitorManager.getInstance().getContext();
        if (entity == null || context == null) {
            return;
        }
        entity.setMainProcess(isMainProcess());
        EXECUTOR.execute(() -> {
            if (sLogManager == null) {
                sLogManager = new BatteryLogManager(context);
            }
            sLogManager.saveLog(entity);
        });
    }
}
