/*
 * Holds the data for a car-detail picture card, a picture info bean and a title text, and creates
 * the matching CarModelDetailPicItem for the adapter.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.garage.bean.PicInfoBean;

public class CarModelDetailPicModel extends SimpleModel {

    public PicInfoBean pic_info;
    public String car_text;
    /**
     * The no-argument form starts with an empty bean, so pic_info is not null.
     */
    public CarModelDetailPicModel(){
        pic_info = new PicInfoBean();
    }

    public CarModelDetailPicModel(PicInfoBean pic_info, String car_text) {
        this.pic_info = pic_info;
        this.car_text = car_text;
    }

    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new CarModelDetailPicItem(this, showNegativeFeedback);
    }
}
