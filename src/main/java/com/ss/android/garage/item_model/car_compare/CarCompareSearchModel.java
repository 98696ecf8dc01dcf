/*
 * Data for one search-list entry: its type, the keyword to highlight, the content text with
 * optional subContent, and an optional property position. createItem wraps it in a
 * CarCompareSearchItem.
 */
package com.ss.android.garage.item_model.car_compare;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

/**
 * 置顶区域
 */
public class CarCompareSearchModel extends SimpleModel {

    /*类型 搜索提示 / 选择历史*/
    public int type = TPYE_HISTORY;

    /*搜索关键字*/
    public String keyWord;

    /*历史数据*/
    public String content;
    public String subContent;

    public PropertyPositionBean mPropertyPosition;

    /**
     * Both positions start at -1 and isSubProperty starts false until a caller sets them.
     */
    public static class PropertyPositionBean {
        public int position = -1;//当子项时属于属性项位置
        public boolean isSubProperty = false;
        public int subPosition = -1;//当属性项时属于子项位置
    }

    /*搜素*/
    public static final int TPYE_SEARCH = 1;
    /*历史*/
    public static final int TPYE_HISTORY = 2;

    @Override
    public SimpleItem createItem(boolean showPinView) {
        return new CarCompareSearchItem(this, showPinView);
    }

}
