/*
 * Holds one feed card's list of car entries plus title, more-link and add-entry texts, and expands
 * the entries into child list rows. getSimpleDataBuilder makes one CarSeriesCardModel per entry
 * and, when is_plus is set, a trailing CarSeriesAddModel, and each child gets this card's feed
 * type. createItem picks the card view by feed type. isDataChanged compares every field with a
 * previous model to decide whether the card must be rebound.
 */
package com.ss.android.globalcard.simplemodel;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.bean.CarListBean;
import com.ss.android.globalcard.holder.CompactCircleItem;
import com.ss.android.globalcard.holder.DriversCircleItem;

import java.util.ArrayList;
import java.util.List;

public class MyDriversCircleModel extends FeedBaseModel {
    public boolean is_plus;
    public String more_open_url;
    public String more_wenan;
    public String title;
    public String add_wenan;
    public String add_open_url;
    public List<CarListBean> car_list;
    public int lastPosition;
    public int lastOffset;

    public RecyclerItemStore getSimpleDataBuilder() {
        RecyclerItemStore store = new RecyclerItemStore();
        // A null or empty car list gives an empty store, so the add entry is not shown even when
        // is_plus is true.
        if (car_list == null || car_list.isEmpty()) {
            return store;
        }
        List<SimpleModel> items = new ArrayList<>();
        for (CarListBean carListBean : car_list) {
            CarSeriesCardModel model = new CarSeriesCardModel(carListBean);
            model.setFeedType(getFeedType());
            items.add(model);
        }
        // The add entry always goes after all car entries; three cars with is_plus true give a
        // store of four items.
        if (is_plus) {
            CarSeriesAddModel addModel = new CarSeriesAddModel(add_wenan);
            addModel.setFeedType(getFeedType());
            items.add(addModel);
        }
        store.addItems(items);
        return store;
    }

    @Override
    public SimpleItem createItem(boolean isCompact) {
        // feed type 1 shows the compact card
        if (getFeedType() == 1) {
            return new CompactCircleItem(this, isCompact);
        }
        return new DriversCircleItem(this, isCompact);
    }

    @Override
    public boolean isDataChanged(FeedBaseModel old) {
        // A null previous model, or one of another type, always counts as changed.
        if (old == null || !(old instanceof MyDriversCircleModel)) {
            return true;
        }
        MyDriversCircleModel oldModel = (MyDriversCircleModel) old;
        if (is_plus != oldModel.is_plus
                || !TextUtils.equals(more_open_url, oldModel.more_open_url)
                || !TextUtils.equals(more_wenan, oldModel.more_wenan)
                || !TextUtils.equals(title, oldModel.title)
                || !TextUtils.equals(add_wenan, oldModel.add_wenan)
                || !TextUtils.equals(add_open_url, oldModel.add_open_url)
                ) {
            return true;
        }
        // Reached only when the flag and all texts match. A null car_list reports no change
        // whatever the old list holds. Otherwise List.equals compares the two lists element by
        // element in order, using CarListBean.equals.
        return car_list != null && !car_list.equals(oldModel.car_list);
    }
}
