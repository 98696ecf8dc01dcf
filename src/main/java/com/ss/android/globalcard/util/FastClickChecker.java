/*
 * Keeps the last click time per view in a static WeakHashMap, so entries go away with their views,
 * and reports whether a click comes within a limit of the previous one.
 */
package com.ss.android.globalcard.util;

import android.view.View;

import java.util.WeakHashMap;

/**
 * 判断同一控件是否在短时间内被连续点击。
 */
public final class FastClickChecker {

    /**
     * 防抖动时间间隔
     */
    private static final long MIN_INTERVAL = 500;

    /**
     * 存储控件和上次点击时间
     **/
    private static final WeakHashMap<View, Long> lastClickTimes = new WeakHashMap<>();

    /**
     * 判断用户是否快速点击了多次
     *
     * @return true是，false不是
     */
    public static boolean isFastClick(View v) {
        return isFastClick(v, MIN_INTERVAL);
    }

    public static boolean isFastClick(View v, long minInterval) {
        Long lastClickTime = lastClickTimes.get(v);
        // Milliseconds from the monotonic nanoTime, so wall-clock changes do not affect the
        // result.
        long now = System.nanoTime()/1000000;
        if (lastClickTime == null) {
            lastClickTimes.put(v, now);
            return false;
        }
        // The limit is inclusive, and the time is stored even for fast clicks: with 500 ms, clicks
        // at 0, 400 and 900 give false, true and true.
        boolean isfast = now - lastClickTime <= minInterval;
        lastClickTimes.put(v, now);
        return isfast;
    }

}
