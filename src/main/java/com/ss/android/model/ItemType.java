/*
 * Maps item kinds to fixed integer codes. The parallel V_ constants hold the same values for
 * places that need compile-time constants, such as switch case labels. fromValue does the reverse
 * lookup from a code to a constant.
 */
package com.ss.android.model;

public enum ItemType {

    IMAGE(1), VIDEO(2), ESSAY(3), ARTICLE(4), ACTIVITY(5), TOPIC(6),

    WEITOUTIAO(23);

    public static final int V_IMAGE = 1;
    public static final int V_VIDEO = 2;
    public static final int V_ESSAY = 3;
    public static final int V_ARTICLE = 4;
    public static final int V_ACTIVITY = 5;
    public static final int V_TOPIC = 6;
    public static final int V_WEITOUTIAO = 23;

    final int nativeInt;

    ItemType(int nativeInt) {
        this.nativeInt = nativeInt;
    }

    public final int getValue() {
        return nativeInt;
    }

    /**
     * Returns null for any code that has no enum constant, such as 0 or 7, so callers must handle
     * null.
     */
    public static ItemType fromValue(int value) {
        ItemType fromValue = null;
        switch (value) {
            case 1:
                fromValue = IMAGE;
                break;
            case 2:
                fromValue = VIDEO;
                break;
            case 3:
                fromValue = ESSAY;
                break;
            case 4:
                fromValue = ARTICLE;
                break;
            case 5:
                fromValue = ACTIVITY;
                break;
            case 6:
                fromValue = TOPIC;
                break;
            case V_WEITOUTIAO:
                fromValue = WEITOUTIAO;
                break;
        }
        return fromValue;
    }
}
