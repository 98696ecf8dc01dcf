/*
 * Wraps Robust's PatchExecutor so that whether its run() is in progress can be read from other
 * threads through a volatile flag.
 */
package com.bytedance.ies.patch;

import android.content.Context;

import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.RobustCallBack;

public class TTPatchExecutor extends PatchExecutor {

    private volatile boolean running = false;

    public TTPatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        super(context, patchManipulate, robustCallBack);
    }

    @Override
    public void run() {
        running = true;
        super.run();
        // This line is skipped if super.run() throws, which leaves isRunning() returning true.
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
