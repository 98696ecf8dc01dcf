/*
 * Text thread cell model. createItem picks DriversTextItem for feed type 1 and UgcArticleItem for
 * any other value, and both the group id and the item id return the inherited thread_id.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.holder.DriversTextItem;
import com.ss.android.globalcard.holder.UgcArticleItem;

public class DriversTextModel extends MotorThreadCellModel {

    @Override
    public SimpleItem createItem(boolean stript) {
        if (getFeedType() == 1) {
            return new DriversTextItem(this, stript);
        } else {
            return new UgcArticleItem(this, stript);
        }
    }

    public String getGroupId() {
        return thread_id;
    }

    public String getItemId() {
        return thread_id;
    }

}
