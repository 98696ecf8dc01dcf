/*
 * Creates the two polling tasks, device id and common params, on one shared Handler and starts
 * them together. Each task then retries on its own every 15 seconds until its own check succeeds.
 */
package com.bytedance.crash.task;

import android.content.Context;
import android.os.Handler;

import com.bytedance.crash.util.NpthLog;

import java.util.ArrayList;
import java.util.List;

public final class ScheduleTaskManager {

    private static final int INTERVAL = 15 * 1000;

    private List<BaseTask> mTasks = new ArrayList<>(3);

    public static ScheduleTaskManager create(Handler handler, Context context) {
        return new ScheduleTaskManager(handler, context);
    }

    private ScheduleTaskManager(Handler handler, Context context) {
        // A zero initial delay means both tasks are posted immediately when execute is called.
        mTasks.add(new DeviceIdTask(handler, 0, INTERVAL));
        mTasks.add(new CommonParamsTask(handler, 0, INTERVAL, context));
    }

    public void execute() {
        NpthLog.i("[ScheduleTaskManager] execute, task size=" + mTasks.size());
        for (BaseTask task : mTasks) {
            task.execute();
        }
    }
}
