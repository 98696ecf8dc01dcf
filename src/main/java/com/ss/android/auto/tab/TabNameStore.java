/*
 * Holds a single static tab name for the process; set and get do no checks, so setting null clears
 * it.
 */
package com.ss.android.auto.tab;

/**
 * The sub tab last shown on a car series page, kept for the whole process so that the next series
 * page opens on the same tab.
 */
public final class TabNameStore {
    private static String sTabName;

    private TabNameStore() {
    }

    public static void setTabName(String tabName) {
        sTabName = tabName;
    }

    public static String getTabName() {
        return sTabName;
    }
}
