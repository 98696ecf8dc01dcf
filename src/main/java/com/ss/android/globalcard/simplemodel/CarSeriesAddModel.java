/*
 * Feed model carrying only a title. createItem picks CarSeriesAddAltCard when the feed type is 1
 * and CarSeriesAddCard for any other value.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.holder.CarSeriesAddCard;
import com.ss.android.globalcard.holder.CarSeriesAddAltCard;

public class CarSeriesAddModel extends FeedBaseModel {
    public String title;

    /**
     * The title is stored as given, null included.
     */
    public CarSeriesAddModel(String title) {
        this.title = title;
    }

    @Override
    public SimpleItem createItem(boolean stript) {
        if (getFeedType() == 1) {
            return new CarSeriesAddAltCard(this, stript);
        } else {
            return new CarSeriesAddCard(this, stript);
        }
    }

}
