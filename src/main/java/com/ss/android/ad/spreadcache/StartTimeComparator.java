/*
 * Orders refresh and share floating entries by ascending start time, and is used to sort both
 * configuration lists after each fetch.
 */
package com.ss.android.ad.spreadcache;

import com.ss.android.ad.auto.bean.AutoRefreshSpreadBean.RefreshIconBean;

import java.util.Comparator;

final class StartTimeComparator implements Comparator {
    static final Comparator instance = new StartTimeComparator();

    private StartTimeComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        long startTime = ((RefreshIconBean) first).start_time;
        long otherStartTime = ((RefreshIconBean) second).start_time;
        if (startTime < otherStartTime) {
            return -1;
        }
        // An explicit comparison avoids the int overflow that subtracting two longs could cause.
        return startTime == otherStartTime ? 0 : 1;
    }
}
