/*
 * Turns a raw item number into a type value by adding a fixed offset.
 */
package com.ss.android.auto.repluginprovidedjar.constant.adapter;

public class SimpleType {
    //- 0 默认保持不变
    public static final int NO_ITEM = 0;

    //type 计数从10开始
    private static final int BASE_INDEX = 10;

    /**
     * index(0) gives 10, so no non-negative input lands on NO_ITEM.
     */
    public static int index(int index){
        return BASE_INDEX + index;
    }
}
