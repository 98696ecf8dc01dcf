/*
 * Feed card model that sizes a two-column card from its image dimensions and picks a portrait or
 * landscape item from that size. createItem runs calculate first, so mItemWidth, mItemHeight and
 * mType are fresh whenever an item is built, and the chosen item receives this model.
 * reportShowEvent logs one exposure event per model instance.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.item.DriversLandscapeItem;
import com.ss.android.globalcard.item.DriversPortraitItem;

public class DriversModel extends FeedBaseModel {
    public String title;
    //封面图
    public String cover_img;
    //宽
    public int width;
    //高
    public int height;
    public String bottom_left_doc;
    public String bottom_right_doc;
    public String open_url;
    //展示卡片时上报
    private transient boolean isShowed;

    //横向还是竖向，0竖，1横
    public int mType = 0;
    private static final int UGC_FEED_PORTRAIT = 0;
    private static final int UGC_FEED_LANDSCAPE = 1;

    private static final int DIVIDER_WIDTH = 0;
    /**
     * Computed once, when the class is initialized, from the screen width at that moment. On a
     * 1080 px screen this gives a width of 540, a threshold of 540, a maximum of 756 and a minimum
     * of 378.
     */
    private static final int ITEM_WIDTH = (LayoutUtils.getScreenWidth() + DIVIDER_WIDTH) / 2;
    private static final int ITEM_HEIGHT_THRESHOLD = (int) (ITEM_WIDTH * 1.f);
    private static final int ITEM_HEIGHT_MAX = (int) (ITEM_WIDTH * 1.4f);
    private static final int ITEM_HEIGHT_MIN = (int) (ITEM_WIDTH * 0.7f);
    public int mItemWidth;
    public int mItemHeight;

    private void calculate() {
        this.mItemWidth = ITEM_WIDTH;
        // Divides by width; a zero width from the payload falls to the landscape layout.
        this.mItemHeight = width != 0 ? ITEM_WIDTH * height / width : ITEM_HEIGHT_THRESHOLD;

        // Only two heights can come out of this. A 600x900 image gives 540*900/600 = 810, which is
        // above 540, so it is portrait at 756. A square image gives exactly 540, so it is
        // landscape at 378.
        if (mItemHeight > ITEM_HEIGHT_THRESHOLD) {
            this.mItemHeight = ITEM_HEIGHT_MAX;
            this.mType = UGC_FEED_PORTRAIT;
        } else {
            this.mItemHeight = ITEM_HEIGHT_MIN;
            this.mType = UGC_FEED_LANDSCAPE;
        }
    }

    @Override
    public SimpleItem createItem(boolean b) {
        calculate();
        if (mType == UGC_FEED_PORTRAIT) {
            return new DriversPortraitItem(this, b);
        } else if (mType == UGC_FEED_LANDSCAPE) {
            return new DriversLandscapeItem(this, b);
        }
        return new DriversPortraitItem(this, b);
    }


    public void reportShowEvent() {
        // isShowed is transient, so it is left out of Java serialization and a deserialized copy
        // starts unshown again.
        if (isShowed)
            return;
        GlobalCardModuleCallbacks.getEventCallback().logEvent("ugc_dc_main_car_talk_card", getSeriesId(), getSeriesName(), "100409", "", (java.util.Map<String, String>) null);
        isShowed = true;
    }

}
