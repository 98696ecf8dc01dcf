/*
 * Defines reserved item view types 0, 1 and 2, and index(type) shifts custom types by 10, so
 * index(0) is 10 and stays clear of them.
 */
package com.ss.android.basicapi.ui.simpleadapter.recycler;

public class SimpleType {

    private static final int BASE_INDEX = 10;

    /**
     * 无效item类型
     */
    public static final int NO_ITEM = BASE_INDEX - 10;

    /**
     * 底部item
     */
    public static final int FOOTER_ITEM = BASE_INDEX - 9;

    /**
     * 铺满的类型，可用于在瀑布流中水平铺满的item
     */
    public static final int FULL_SPAN_ITEM = BASE_INDEX - 8;


    /**
     * 计算每个索引项的类型
     *
     * @param type
     * @return
     */
    public static int index(int type) {
        return BASE_INDEX + type;
    }
}
