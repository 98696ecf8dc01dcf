/*
 * Holds one car entry, the currently chosen car id, and the ids still available.
 * FilterCarSeriesChoiceItem reads all three to decide the row's enabled state, selected state and
 * colors.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.model.AtlasHeadBean;

import java.util.List;

public class FilterCarSeriesChoiceModel extends SimpleModel {
    public AtlasHeadBean.CategoryListBean.FilterBean.CarWrapperBean.CarBean carBean;
    /**
     * Null or empty means no car is chosen.
     */
    public String mChoosedCarId;
    // 可选车系
    public List<String> mAvailableCar;

    public FilterCarSeriesChoiceModel(AtlasHeadBean.CategoryListBean.FilterBean.CarWrapperBean.CarBean carBean, String chooseCarId, List<String> mAvailableCar) {
        this.carBean = carBean;
        this.mChoosedCarId = chooseCarId;
        // The caller's list is stored by reference, so later changes to it show on the next bind.
        this.mAvailableCar = mAvailableCar;
    }

    @Override
    public SimpleItem createItem(boolean animate) {
        return new FilterCarSeriesChoiceItem(this, animate);
    }
}
