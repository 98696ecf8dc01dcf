/*
 * Carries the titles, cover URLs, keys and picture lists of two cells for CarFeaturePicItem. It
 * converts either cell into a GarageComponentsModel: the left one from the fields ending in 0 and
 * the right one from the fields ending in 1, each paired with the given car id and name.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.ArrayList;
import java.util.List;

public class CarFeaturePicModel extends SimpleModel {
    public String title;
    public String cover_url0;
    public String config_text0;
    public String config_key0;
    public String cover_url1;
    public String config_text1;
    public String config_key1;

    public List<CoverBean> pic_list0;
    public List<CoverBean> pic_list1;

    @Override
    public SimpleItem createItem(boolean b) {
        return new CarFeaturePicItem(this, b);
    }


    public static class CoverBean {
        public String pic_title;
        public String pic_desc;
        public String pic_url;
    }


    public GarageComponentsModel adapterGarageComponentsModelLeft(String carId, String carName) {
        return adapterGarageComponentsModel(config_text0, pic_list0, carId, carName);
    }

    public GarageComponentsModel adapterGarageComponentsModelRight(String carId, String carName) {
        return adapterGarageComponentsModel(config_text1, pic_list1, carId, carName);
    }

    /**
     * Each CoverBean becomes a ComponentsDetailModel in list order. A null or empty list passes
     * null, not an empty list, to GarageComponentsModel.
     */
    private GarageComponentsModel adapterGarageComponentsModel(String title, List<CoverBean> picList, String carId, String carName) {
        List<ComponentsDetailModel> models = null;

        if(picList != null && picList.size() != 0){
            models = new ArrayList<>();
            for (CoverBean item : picList) {
                ComponentsDetailModel componentsDetailModel = new ComponentsDetailModel(item.pic_title, item.pic_desc, item.pic_url);
                models.add(componentsDetailModel);
            }
        }
        return new GarageComponentsModel(title, models, carId, carName);
    }

}
