// Outside SDK (the user-growth data SDK, served by no registry): the periodic task of UGDeviceSdk:
// each execute() runs one sensor reading of a CronInfoCollector on the SDK's executor.
package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Executor;

final class TimingTask {
    private final CronInfoCollector collector;
    private final UGDeviceSdk sdk;

    TimingTask(Context context, long sensorTimeout, UGDeviceSdk sdk, Handler handler) {
        this.collector = new CronInfoCollector(context, handler, sensorTimeout);
        this.sdk = sdk;
    }

    void execute() {
        Executor executor = sdk.getExecutor();
        Runnable task = collector.new CollectTask((byte) 0);
        if (executor != null) {
            executor.execute(task);
        } else {
            CronInfoCollector.submit(task);
        }
    }
}
