/*
 * Builds one FilterColorChoiceModel per color and hands each the same chosen key, available-key
 * list and all-cars flag, keeping these values at the list level as well. notifyAvailableColor and
 * notifyChoosedColor push new values into every child model. The views change only after the list
 * item is bound again.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.model.AtlasHeadBean;

import java.util.ArrayList;
import java.util.List;

public class FilterColorListModel extends SimpleModel {

    public String title;
    public List<FilterColorChoiceModel> colorList = new ArrayList<>();
    public String choosedColor;
    public List<String> availableColor;
    public Boolean isAllCar;


    public FilterColorListModel(String title,
                                List<AtlasHeadBean.CategoryListBean.FilterBean.ColorBean> colors,
                                String choosedColor,
                                List<String> availableColor,
                                Boolean isAllCar) {
        this.title = title;
        this.availableColor = availableColor;
        this.isAllCar = isAllCar;

        // Null or empty colors leave colorList empty. isAllCar is unboxed for each child, so it
        // must be non-null when colors has entries.
        if (colors != null && !colors.isEmpty()) {
            for (AtlasHeadBean.CategoryListBean.FilterBean.ColorBean color :
                    colors) {
                this.colorList.add(new FilterColorChoiceModel(color, choosedColor, availableColor, isAllCar));
            }
        }

        // Stored after the children are built; each child already received it through its
        // constructor.
        this.choosedColor = choosedColor;
    }

    @Override
    public SimpleItem createItem(boolean animate) {
        return new FilterColorListItem(this, animate);
    }

    public void notifyAvailableColor(List<String> availableColor, boolean isAllCar) {
        this.availableColor = availableColor;

        if (colorList == null || colorList.isEmpty()) return;

        for (FilterColorChoiceModel model :
                colorList) {
            // Every child receives the same list reference, not a copy.
            model.availableColor = availableColor;
            model.isAllCar = isAllCar;
        }
    }

    public void notifyChoosedColor(String choosedColor) {
        this.choosedColor = choosedColor;

        for (FilterColorChoiceModel model :
                colorList) {
            model.choosedColor = choosedColor;
        }
    }
}
