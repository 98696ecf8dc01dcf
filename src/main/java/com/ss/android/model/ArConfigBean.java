/*
 * Three non-final static int levels: low 1, mid 2 and high 3.
 */
package com.ss.android.model;

public class ArConfigBean {
    public static int LEVEL_LOW = 1;
    public static int LEVEL_MID = 2;
    public static int LEVEL_HIGH = 3;
}
