/*
 * Defines share-target codes as distinct ints from 1 to 8, so they can be compared with == or used
 * as switch cases.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostdata;

public class HostShareAction {
    public static final int wxtimeline = 1;
    public static final int wx = 2;
    public static final int qq = 3;
    public static final int qzone = 4;
    public static final int link = 5;
    public static final int text = 6;
    public static final int copy_link = 7;
    public static final int sina_weibo = 8;
}
