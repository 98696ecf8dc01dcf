/*
 * Model for a same-line comparison row. It carries the value's BeanInfo, creates a
 * RoomSameLineItem, and builds its MatchContent list on the first request.
 */
package com.ss.android.garage.item_model.car_compare;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.ArrayList;
import java.util.List;

public class RoomSameLineModel extends CarCompareBaseModel implements IGetMatchContent{

    public BeanInfo beanInfo;
    /** Width of the pinned row's line, read by RoomSameLinePinnedItem. */
    public int width;
    /** Horizontal offset shared by every pinned row's line. */
    public static int currentLeft;
    public String rightValue;
    private List<MatchContent> contents;
    @Override
    public SimpleItem createItem(boolean showPinView) {
        return new RoomSameLineItem(this, showPinView);
    }

    @Override
    public List<MatchContent> getMatchContent() {
        // Once built, the list always has at least one entry, so later calls return the cached
        // list. Changes to compareProperty or beanInfo after that are not reflected.
        if (!CollectionUtils.isEmpty(contents)){
            return contents;
        }
        contents = new ArrayList<>();
        // The property name is always included; the value is added only when beanInfo exists,
        // giving one or two entries.
        contents.add(new MatchContent(compareProperty,"",compareProperty,false,-1));
        if (beanInfo != null) {
            contents.add(new MatchContent(compareProperty,"",beanInfo.value,false,-1));
        }
        return contents;
    }
}
