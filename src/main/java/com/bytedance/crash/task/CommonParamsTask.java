/*
 * Checks the shared common parameters on a Handler. Once a map without the get_params_error key is
 * available, it builds a RuntimeContext from that map and saves it; otherwise the task posts
 * itself again after its interval.
 */
package com.bytedance.crash.task;

import android.content.Context;
import android.os.Handler;

import com.bytedance.crash.NpthBus;
import com.bytedance.crash.runtime.RuntimeContext;

import java.util.Map;

public class CommonParamsTask extends BaseTask {

    private Context mContext;

    CommonParamsTask(Handler handler, long delay, long interval, Context context) {
        super(handler, delay, interval);
        mContext = context;
    }

    @Override
    public void run() {
        Map<String, Object> map = NpthBus.getCommonParams().getParamsMap();
        if (map != null && !map.containsKey("get_params_error")) {
            RuntimeContext runtimeContext = RuntimeContext.create(mContext, map);
            runtimeContext.save();
        } else {
            // A null map or one flagged with an error counts as not ready yet, so the task
            // retries.
            long i = getInterval();
            executeDelay(i);
        }

    }
}
