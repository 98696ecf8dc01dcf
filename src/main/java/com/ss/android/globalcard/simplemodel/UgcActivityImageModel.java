/*
 * Item model for one image in an activity card, carrying the image URL, jump URL and type, and
 * producing an UgcActivityImageItem for the list adapter. A static helper turns the activity
 * model's raw list beans into these models.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.holder.UgcActivityImageItem;

import java.util.ArrayList;
import java.util.List;

public class UgcActivityImageModel extends SimpleModel {
    public String img_url;
    public String open_url;
    public String type;

    public UgcActivityImageModel(String img_url, String open_url, String type) {
        this.img_url = img_url;
        this.open_url = open_url;
        this.type = type;
    }

    @Override
    public SimpleItem createItem(boolean b) {
        return new UgcActivityImageItem(this, b);
    }

    /**
     * Maps each bean one-to-one, in order. A null input list yields null rather than an empty
     * list, while an empty input gives an empty list.
     */
    public static List<UgcActivityImageModel> getUgcActivityImageModelList(List<UgcActivityModel.ListBean> oldList) {
        if (oldList == null) {
            return null;
        }

        List<UgcActivityImageModel> newList = new ArrayList<>();
        for (UgcActivityModel.ListBean oldBean : oldList) {
            UgcActivityImageModel model = new UgcActivityImageModel(oldBean.img_url, oldBean.open_url, oldBean.type);
            newList.add(model);
        }
        return newList;
    }
}
