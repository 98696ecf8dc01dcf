/*
 * Filters clicks by uptime so that onSingleClick runs at most once per minimum interval;
 * subclasses can change the interval by overriding getMinInterval.
 */
package com.ss.android.globalcard.util;

import android.os.SystemClock;
import android.view.View;

/**
 * 防抖动的点击监听：距上次有效点击不足 {@link #getMinInterval()} 毫秒的点击会被忽略。
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * 上次有效点击的时间
     **/
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        final long time = SystemClock.uptimeMillis();
        final long interval = time - lastClickTime;
        final long minInterval = getMinInterval();
        // The check is strictly less-than, and the time is updated only on accepted clicks: with
        // 500 ms and a click accepted at 1000, a click at 1300 is dropped and one at 1500 passes.
        if (interval < minInterval) {
            return;
        } else {
            lastClickTime = time;
        }
        onSingleClick(v);
    }

    public long getMinInterval() { return 500; }

    /**
     * 通过防抖检查后的点击回调
     */
    public abstract void onSingleClick(View v);

}
