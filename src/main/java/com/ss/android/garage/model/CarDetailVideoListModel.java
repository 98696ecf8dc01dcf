/*
 * Data for one video card: a title, a divider flag, a display type, and a list of beans that each
 * wrap a tile model. createItem picks the card layout from display_type, and the getters read the
 * first bean to feed the atlas card's large image.
 */
package com.ss.android.garage.model;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.bean.ThreadCellImageBean;

import java.util.List;

public class CarDetailVideoListModel extends SimpleModel {
    public String display_title;

    public boolean show_blank;

    public int display_type;//1-3.5   2-2.5

    public List<CarDetailVideoBean> video_list;

    public static class CarDetailVideoBean {
        public CarDetailVideoImgModel info;
    }

    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        //图集类型
        if (display_type == 2) {
            return new AtlasVideoListItem(this, showNegativeFeedback);
        }
        return new CarDetailVideoListItem(this, showNegativeFeedback);
    }

    public CarDetailVideoImgModel getFirstVideoInfo() {
        if (video_list == null || video_list.isEmpty()) {
            return null;
        }

        // Null for a missing or empty list or a null first bean; no later entry is tried.
        CarDetailVideoBean carDetailVideoBean = video_list.get(0);
        if (carDetailVideoBean == null) {
            return null;
        }

        return carDetailVideoBean.info;
    }

    public String getFirstUrl() {
        if (video_list == null || video_list.isEmpty()) {
            return null;
        }

        CarDetailVideoBean carDetailVideoBean = video_list.get(0);
        if (carDetailVideoBean == null) {
            return null;
        }

        CarDetailVideoImgModel info = carDetailVideoBean.info;
        if (info == null) {
            return null;
        }

        // Gives the first non-blank url in the first bean's image list, or null when any step
        // along the way is missing.
        return getUrl(info.image_list);
    }

    private String getUrl(List<ThreadCellImageBean> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        for (ThreadCellImageBean imageBean : list) {
            if (!TextUtils.isEmpty(imageBean.url)) {
                return imageBean.url;
            }
        }

        return null;
    }
}
