/*
 * Builds a feed card of car series. It sizes the items from the screen's short side, wraps up to
 * three series beans as CarSeriesItemModel children in a RecyclerItemStore, and reports a show
 * event once per instance. getSimpleDataBuilder computes the size fields first, and each child
 * copies them when it is created.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import com.ss.android.article.base.feature.feed.bean.CarSeriesItemBean;
import com.ss.android.article.base.feature.feed.bean.SeriesItemBean;
import com.ss.android.article.base.feature.feed.simpleitem.old.FeedCarSeriesItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系卡片
 */

public class FeedCarSeriesModel extends FeedBaseModel{

    private static final float PADDING = 15f;//卡片左右padding
    private static final float PADDING_COVER = 18f;//cover左右各18dp
    private static final float PADDING_ITEMS = 6f;//卡片item左右各6dp

    public String title;
    public CarSeriesItemBean card_content;

    /**
     * Pixel sizes shared by every child in one build; only initItemRange sets them.
     */
    private int itemWidth;
    private int coverWidth;
    private int coverHeight;

    /**
     * Records that the show event was already sent; transient, so Java serialization skips it.
     */
    private transient boolean isShowed;

    @Override
    public SimpleItem createItem(boolean isNew) {
        return new FeedCarSeriesItem(this, isNew);
    }

    public RecyclerItemStore getSimpleDataBuilder() {
        RecyclerItemStore store = new RecyclerItemStore();
        // Sizes are recomputed on every call, before any child copies them.
        initItemRange();
        if (card_content != null && card_content.series_list != null && !card_content
                .series_list.isEmpty()) {
            List items = new ArrayList<>();
            int i = 0;
            for (SeriesItemBean item : card_content.series_list) {
                i++;
                items.add(new CarSeriesItemModel(item, itemWidth, coverWidth, coverHeight));
                // The count rises after each add, so only the first three series are kept; a list
                // of two gives two children.
                if (i == 3) {
                    //break for，只要3张卡片
                    break;
                }
            }
            store.addItems(items);
            return store;
        }

        // With no content or no series the store comes back empty.
        return store;
    }

    private void initItemRange() {
        itemWidth = getItemWidth();
        coverWidth = getCoverWidth(itemWidth);
        // Gives the cover a 3:2 ratio with integer division rounding down, so a 291px cover gets a
        // height of 194px.
        coverHeight = coverWidth * 2 / 3;
    }

    private int getItemWidth() {
        // Fits two and a half items across the short side after the card padding and two item
        // gaps; with a 1080px side and 3px per dp, (1080 - 45 - 36) / 2.5 truncates to 399px.
        return (int) ((LayoutUtils.getShortSide() - LayoutUtils.dpToPx(PADDING) - 2 * LayoutUtils
                .dpToPx(PADDING_ITEMS)) / 2.5f);
    }

    private int getCoverWidth(int itemWidth) {
        // Takes 18dp off each side, so the 399px item above leaves a 291px cover.
        return itemWidth - LayoutUtils.dpToPx(PADDING_COVER) * 2;
    }

    /**
     * 上报事件
     */
    public void reportShowEvent() {
        // Returns early after the first report, so binding the card again sends no second event.
        if (isShowed) {
            return;
        }
        new EventShow().page_id(GlobalStatManager.getCurPageId()).obj_id("category_series_card").sub_tab(GlobalStatManager.getCurSubTab()).report();

        isShowed = true;
    }
}
