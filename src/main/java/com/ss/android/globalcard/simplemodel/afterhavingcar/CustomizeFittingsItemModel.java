/*
 * One accessory entry inside a fittings card, bound through a FittingsItemAdapter and carrying a
 * jump URL, images and a part id. The parent list model sets its card type and uses its shown flag
 * so each entry's exposure is logged once.
 */
package com.ss.android.globalcard.simplemodel.afterhavingcar;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.fittings.FittingsItemAdapter;

import java.util.List;

public class CustomizeFittingsItemModel extends SimpleModel {

    public String open_url;
    public List<ImageUrlBean> image_list;
    public String parts_cid;
    private String mCardType;
    /**
     * Being transient, the flag is skipped by Java serialization and by Gson's default rules.
     */
    private transient boolean isShowed;

    @Override
    public SimpleItem createItem(boolean isOwner) {
        return new FittingsItemAdapter(this, isOwner);
    }

    public String getCardType() {
        return mCardType;
    }

    public void setCardType(String cardType) {
        mCardType = cardType;
    }

    /**
     * Uses only the first image; an empty list or a null first entry returns null.
     */
    public String getMaterialUrl() {
        if (CollectionUtils.isEmpty(image_list)) return null;
        if (image_list.get(0) == null) return null;
        return image_list.get(0).url;
    }

    public boolean isShowed() {
        return isShowed;
    }

    public void setShowed(boolean showed) {
        isShowed = showed;
    }
}
