/*
 * Holds a titled group of text choices, with a row count and a template number, that a recycler
 * list renders through MoreChoiceTextListItem. The choices can be passed to the constructor or set
 * later with setData.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.List;

public class MoreChoiceTextListModel extends SimpleModel {
    public String title;
    public int rowCount;
    public int template;
    public List<MoreChoiceTextModel> moreChoiceTextModels;

    public MoreChoiceTextListModel(String title, int rowCount, int template) {
        this.title = title;
        this.rowCount = rowCount;
        this.template = template;
    }

    /**
     * Chains to the three-argument constructor, then stores the given list.
     */
    public MoreChoiceTextListModel(String title, int rowCount, int template, List<MoreChoiceTextModel> moreChoiceTextModels) {
        this(title, rowCount, template);
        this.moreChoiceTextModels = moreChoiceTextModels;
    }

    /**
     * Replaces the list reference outright, so the model and the caller share one list and later
     * changes to it show here.
     */
    public void setData(List<MoreChoiceTextModel> moreChoiceTextModels) {
        this.moreChoiceTextModels = moreChoiceTextModels;
    }

    @Override
    public SimpleItem createItem(boolean isPreItem) {
        return new MoreChoiceTextListItem(this, isPreItem);
    }
}
