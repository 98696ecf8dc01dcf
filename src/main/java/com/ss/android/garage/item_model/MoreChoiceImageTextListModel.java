/*
 * Data for one image-and-text choice group: a title, the grid span count, a template value and the
 * choices themselves. The three-argument constructor leaves the choice list null until setData is
 * called. createItem hands the model to MoreChoiceImageTextListItem.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.List;

public class MoreChoiceImageTextListModel extends SimpleModel {

    public String title;
    public int rowCount;
    public int template;
    public List<MoreChoiceImageTextModel> moreChoiceImageTextModels;

    public MoreChoiceImageTextListModel(String title, int rowCount, int template) {
        this.title = title;
        this.rowCount = rowCount;
        this.template = template;
    }

    public MoreChoiceImageTextListModel(String title, int rowCount, int template, List<MoreChoiceImageTextModel> list) {
        this(title, rowCount, template);
        this.moreChoiceImageTextModels = list;
    }

    /**
     * Replaces the list reference, and the item reads it again on its next bind.
     */
    public void setData(List<MoreChoiceImageTextModel> moreChoiceImageTextModels) {
        this.moreChoiceImageTextModels = moreChoiceImageTextModels;
    }

    @Override

    public SimpleItem createItem(boolean showLastDivider) {
        return new MoreChoiceImageTextListItem(this, showLastDivider);
    }
}
