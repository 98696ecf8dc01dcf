/*
 * Connects BlockMonitor to the monitor log sender. send hands a payload to the monitor's upload
 * and reports any failure as not sent. The stop-collect query clears the pause set by a server
 * error once thirty minutes have passed.
 */
package com.bytedance.article.common.monitor.block;

import com.bytedance.frameworks.core.monitor.net.ILogSendImpl;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

class BlockLogSend implements ILogSendImpl {

    final BlockMonitor monitor;

    BlockLogSend(BlockMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public boolean send(String data) {
        try {
            return monitor.uploadCatonStack(BlockMonitor.sUploadUrl, data);
        } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
            return false;
        }
    }

    @Override
    public boolean logStopCollectSwitch() {
        // 异常情况下，关闭handle log收集，半小时后再重新打开
        long now = System.currentTimeMillis();
        if (BlockMonitor.logStopCollectSwitch){
            // Example: with the pause started at t, a query at t+31 min sees a gap above 1,800,000
            // ms, so the flag is cleared and false is returned.
            if ((now-monitor.mStartStopCollectTime)>30 * 60 * 1000L){
                BlockMonitor.logStopCollectSwitch = false;
            }
        }
        return BlockMonitor.logStopCollectSwitch;
    }
}
