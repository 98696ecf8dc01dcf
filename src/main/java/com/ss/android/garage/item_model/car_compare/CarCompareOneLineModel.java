/*
 * Holds the values of a single compare row and an optional ding bean shown beside them; createItem
 * wraps it in CarCompareOneLineItem.
 */
package com.ss.android.garage.item_model.car_compare;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.ArrayList;
import java.util.List;

public class CarCompareOneLineModel extends CarCompareBaseModel implements IGetMatchContent {

    public BeanInfo dingBean;

    public List<BeanInfo> itemList;

    @Override
    public SimpleItem createItem(boolean showNegtiveFeedback) {
        return new CarCompareOneLineItem(this, showNegtiveFeedback);
    }

    public void setDingBean(BeanInfo dingBean) {
        this.dingBean = dingBean;
    }


    /**
     * Drops dingBean and empties every value's ding string and red flag.
     */
    public void cleanDingData()
    {
        dingBean = null;
        if(CollectionUtils.isEmpty(itemList))
        {
            return;
        }

        for(BeanInfo beanInfo:itemList)
        {
            beanInfo.setDingRed(false);
            beanInfo.setDingStr("");
        }
    }

    private List<MatchContent> contents;

    /**
     * Built once and cached: the property-name entry is always present, followed by one entry per
     * value, each without a sub-property name and with index -1.
     */
    @Override
    public List<MatchContent> getMatchContent() {
        if (!CollectionUtils.isEmpty(contents)) {
            return contents;
        }
        contents = new ArrayList<>();
        contents.add(new MatchContent(compareProperty, "", compareProperty, false, -1));
        if (CollectionUtils.isEmpty(itemList)) {
            return contents;
        }
        for (BeanInfo info : itemList) {
            contents.add(new MatchContent(compareProperty, "", info.value, false, -1));
        }
        return contents;
    }
}
