/*
 * Holds one color entry for the color filter grid, plus the filter state that
 * FilterColorChoiceItem reads: the chosen color key, the keys currently available and the all-cars
 * flag. createItem builds that item.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.model.AtlasHeadBean;

import java.util.List;

public class FilterColorChoiceModel extends SimpleModel {

    public AtlasHeadBean.CategoryListBean.FilterBean.ColorBean color;

    public String choosedColor;

    /**
     * When this is null or empty, isAllCar alone decides whether the color is available.
     */
    public List<String> availableColor;

    public Boolean isAllCar;

    public FilterColorChoiceModel(AtlasHeadBean.CategoryListBean.FilterBean.ColorBean color,
                                  String choosedColor,
                                  List<String> availableColor,
                                  boolean isAllCar) {
        this.color = color;
        this.choosedColor = choosedColor;
        this.availableColor = availableColor;
        this.isAllCar = isAllCar;
    }

    @Override
    public SimpleItem createItem(boolean animate) {
        return new FilterColorChoiceItem(this, animate);
    }
}
