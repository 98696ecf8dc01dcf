/*
 * Describes one category group in the car style filter. It holds the group title, the choice
 * models under it, the chosen car id and the color keys. FilterCarStyleTitleItem reads its
 * expanded and last-group flags to pick the indicator image and the divider visibility.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.List;

public class FilterCarStyleTitleModel extends SimpleModel {
    public List<String> mColorKeys;
    public String mCategoryText;
    public List<FilterCarSeriesChoiceModel> mChoiceModels;
    public String mChoosedCarId;
    /**
     * Starts collapsed, so a new title row shows its collapsed indicator.
     */
    public boolean isExpanded = false;
    public Boolean isLast;

    public FilterCarStyleTitleModel(List<String> mColorKeys, String categoryText, List<FilterCarSeriesChoiceModel> mChoiceModels, String chooseCarId, Boolean isLast) {
        this.mColorKeys = mColorKeys;
        this.mCategoryText = categoryText;
        this.mChoiceModels = mChoiceModels;
        this.mChoosedCarId = chooseCarId;
        this.isLast = isLast;
    }

    @Override
    public SimpleItem createItem(boolean animate) {
        return new FilterCarStyleTitleItem(this, animate);
    }
}
