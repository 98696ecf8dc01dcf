/*
 * Architecture type codes 0 to 2. An int left at its default of 0 equals ARCHITECTURE_TYPE_FORUM.
 */
package com.ss.android.auto.repluginprovidedjar.constant;

public class ConcernTypeConfigConstant {

    public static final int ARCHITECTURE_TYPE_FORUM = 0;
    public static final int ARCHITECTURE_TYPE_CONCERN = 1;
    public static final int ARCHITECTURE_TYPE_FOLLOW = 2;
}
