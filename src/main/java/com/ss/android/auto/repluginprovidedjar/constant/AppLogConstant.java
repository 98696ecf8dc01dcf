/*
 * Holds one category string for app log calls.
 */
package com.ss.android.auto.repluginprovidedjar.constant;

public class AppLogConstant {

    public static final String UMENG_CATEGORY = "umeng";
}
