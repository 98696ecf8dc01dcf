/*
 * Entry with an open URL, a title and nested task info holding two int counters, plus the
 * inherited icon_v2.
 */
package com.ss.android.account.model;

public class MineIncent extends IconV2Entrance {

    public String open_url;
    public String title;
    public Task7InfoBean task7_info;

    public static class Task7InfoBean {
        public int ContinueFCount;

        public int ActionStatus;


    }
}
