/*
 * Holds the carousel's slides and builds the ActivityBannerItem that displays them.
 */
package com.ss.android.auto.ugc.video.model;

import com.ss.android.auto.ugc.video.item.ActivityBannerItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.ArrayList;
import java.util.List;

public class ActivityBannerModel extends SimpleModel {

    /**
     * Starts as an empty list rather than null; the item reads img_url from each element in order.
     */
    public List<ActBannerBean> list = new ArrayList<ActBannerBean>();

    public String extra;

    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new ActivityBannerItem(this, showNegativeFeedback);
    }


    /**
     * Of these two fields, only img_url is read by the banner item.
     */
    public static class ActBannerBean {
        public String img_url;
        public String open_url;
    }
}
