/*
 * Copies the text and picture bean from an existing picture model so the same data is shown
 * through the single-picture item.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

public class CarModelDetailSinglePicModel extends CarModelDetailPicModel {

    public CarModelDetailSinglePicModel(CarModelDetailPicModel model){
        this.car_text = model.car_text;
        // The bean is shared by reference between both models.
        this.pic_info = model.pic_info;
    }

    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new CarModelDetailSinglePicItem(this, showNegativeFeedback);
    }
}
