/*
 * Carries the data for the same-config tag grid: a list of tags, each pairing a label with a list
 * of pictures, plus how many tags to show before expanding. createItem wraps it in
 * CarFeatureSameConfigItem, which reads data_list, show_count and isShowed.
 * adapterGarageComponentsModelLeft turns one chosen tag into a GarageComponentsModel, mapping each
 * of its pictures to a ComponentsDetailModel.
 */
package com.ss.android.garage.item_model;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.ArrayList;
import java.util.List;

public class CarFeatureSameConfigModel extends SimpleModel {
    public List<TagBean> data_list;
    /**
     * Number of tags shown while collapsed.
     */
    public int show_count;
    public String seriesId;
    public String seriesName;
    /**
     * When true, the item shows every tag and hides the show-more row.
     */
    public boolean isShowed;

    public static class TagBean {
        public String config_text;
        public List<CarFeaturePicModel.CoverBean> pic_list;
    }

    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new CarFeatureSameConfigItem(this, showNegativeFeedback);
    }

    /**
     * pos indexes data_list, as the id on a clicked cell does. An index out of range throws
     * IndexOutOfBoundsException, and a null data_list throws NullPointerException.
     */
    public GarageComponentsModel adapterGarageComponentsModelLeft(int pos, String picStyle, String picStyleTitle) {
        TagBean tagBean = data_list.get(pos);
        return adapterGarageComponentsModel(tagBean.config_text, tagBean.pic_list, picStyle, picStyleTitle);
    }

    /**
     * The check looks at data_list and coverBeanList, so a null pic_list on the chosen tag
     * or an empty data_list passes null details on.
     */
    private GarageComponentsModel adapterGarageComponentsModel(String config_text, List<CarFeaturePicModel.CoverBean> coverBeanList, String picStyle, String picStyleTitle) {
        List<ComponentsDetailModel> componentsDetailModels = null;
        if (!CollectionUtils.isEmpty(data_list) && coverBeanList != null) {
            componentsDetailModels = new ArrayList<>();
            // Produces one detail per cover, in list order, copying the title, description and
            // URL.
            for (CarFeaturePicModel.CoverBean coverBean : coverBeanList) {
                ComponentsDetailModel componentsDetailModel = new ComponentsDetailModel(coverBean.pic_title, coverBean.pic_desc, coverBean.pic_url);
                componentsDetailModels.add(componentsDetailModel);
            }
        }

        return new GarageComponentsModel(config_text, componentsDetailModels, picStyle, picStyleTitle);
    }

}
