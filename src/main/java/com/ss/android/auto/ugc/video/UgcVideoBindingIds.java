/*
 * Fixed integer ids that data binding uses to name layout variables; 0, _all, is the library's id
 * for all variables at once.
 */
package com.ss.android.auto.ugc.video;

/**
 * Ids of the bindable variables of this module's layouts.
 */
public class UgcVideoBindingIds {
    public static final int _all = 0;
    public static final int carInfo = 1;
    public static final int diggInfo = 2;
    public static final int guideInfo = 3;
    public static final int media = 4;
    public static final int motorAdInfo = 5;
    public static final int relationInfo = 6;
    public static final int title = 7;
}
