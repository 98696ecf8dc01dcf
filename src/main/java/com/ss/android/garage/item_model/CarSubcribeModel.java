/*
 * Plain data for one subscribed car: identifiers, name, image url and prices. createItem wraps it
 * in a CarSubCribeItem for the list.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class CarSubcribeModel extends SimpleModel {

    public String series_id;
    public String concern_id;
    public String id;
    public String name;
    public String img_url;
    public String price;
    public String dealer_price;


    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new CarSubCribeItem(this,showNegativeFeedback);
    }
}
