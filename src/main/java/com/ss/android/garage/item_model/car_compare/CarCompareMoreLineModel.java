/*
 * Holds the data for a row with sub-properties: their display order in subPropertiesList, their
 * values in itemMap keyed by sub-property key, and optional ding values in dingMap under the same
 * keys. createItem hands the model to CarCompareMoreLineItem, and getMatchContent derives cached
 * search entries from the same lists.
 */
package com.ss.android.garage.item_model.car_compare;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarCompareMoreLineModel extends CarCompareBaseModel implements IGetMatchContent {

    public boolean isChoicePackage;
    public Map<String, List<BeanInfo>> itemMap = new HashMap<>();
    public ArrayList<PropertiesBean.SubPropertiesBean> subPropertiesList = new ArrayList<>();
    /**
     * Whether this is null matters, not only its keys: when it is non-null, every sub-property
     * uses the full one-line layout.
     */
    public Map<String,BeanInfo> dingMap;
    @Override
    public SimpleItem createItem(boolean showNegtiveFeedback) {
        return new CarCompareMoreLineItem(this, showNegtiveFeedback);
    }

    public void setDingMap(Map<String, BeanInfo> dingMap) {
        this.dingMap = dingMap;
    }

    /**
     * Drops dingMap and empties every value's ding string and red flag, so the next bind finds no
     * ding to show.
     */
    public void cleanDingData()
    {
        dingMap = null;
        if(itemMap==null)
        {
            return;
        }
        for(List<BeanInfo> list:itemMap.values())
        {
            if(CollectionUtils.isEmpty(list))
            {
                continue;
            }
            for(BeanInfo beanInfo:list)
            {
                beanInfo.setDingRed(false);
                beanInfo.setDingStr("");
            }
        }
    }

    private List<MatchContent> contents;

    /**
     * Built once. The property-name entry is always added, so the list is never empty afterwards
     * and later changes to the lists are not reflected. Three-level mode adds sub-property names
     * and values with their sub-property index; choice-package values get -1 and no sub-property
     * name.
     */
    @Override
    public List<MatchContent> getMatchContent() {
        if (!CollectionUtils.isEmpty(contents)) {
            return contents;
        }
        contents = new ArrayList<>();
        contents.add(new MatchContent(compareProperty, "", compareProperty, false, -1));
        if (CollectionUtils.isEmpty(subPropertiesList) || itemMap == null) {
            return contents;
        }
        for (int i = 0; i < subPropertiesList.size(); i++) {
            PropertiesBean.SubPropertiesBean bean = subPropertiesList.get(i);
            if (!isChoicePackage) {
                contents.add(new MatchContent(compareProperty, bean.text, bean.text, true, i));
            }
            List<BeanInfo> value = itemMap.get(bean.key);
            if (CollectionUtils.isEmpty(value)) {
                continue;
            }
            for (BeanInfo info : value) {
                if (isChoicePackage) {
                    contents.add(new MatchContent(compareProperty, "", info.value, false, -1));
                } else {
                    contents.add(new MatchContent(compareProperty, bean.text, info.value, true, i));
                }
            }
        }
        return contents;
    }
}
