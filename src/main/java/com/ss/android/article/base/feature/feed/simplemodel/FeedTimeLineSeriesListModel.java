/*
 * Feed card for a series timeline. It keeps the card content and a list of timeline beans, and it
 * turns each bean into a FeedSeriesSingleModel inside a RecyclerItemStore for the card's inner
 * list. It also holds a scroll listener handed in by its caller and sends its show event once per
 * instance.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import android.support.v7.widget.RecyclerView;

import com.ss.android.article.base.feature.feed.bean.CardContent;
import com.ss.android.article.base.feature.feed.bean.FeedTimeLineSingleBean;
import com.ss.android.article.base.feature.feed.simpleitem.old.FeedTimeLineSeriesItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.simplemodel.FeedCardBasicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系时间轴
 */
public class FeedTimeLineSeriesListModel extends FeedCardBasicModel {

    public CardContent card_content;
    public List<FeedTimeLineSingleBean> list;

    /**
     * Both fields are transient, so they exist only at runtime and Java serialization leaves them
     * out.
     */
    public transient RecyclerView.OnScrollListener scrollListener;
    public transient boolean isShowed;

    @Override
    public SimpleItem createItem(boolean isNew) {
        return new FeedTimeLineSeriesItem(this, isNew);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener scrollStateListener) {
        this.scrollListener = scrollStateListener;
    }

    public RecyclerItemStore getSimpleDataBuilder() {
        RecyclerItemStore store = new RecyclerItemStore();
        // A null or empty list gives an empty store.
        if (list == null || list.isEmpty()) {
            return store;
        }
        List items = new ArrayList<>();
        // Wraps every bean with no cap, so ten beans give ten children, and a null entry gives a
        // child whose bean is null.
        for (FeedTimeLineSingleBean item : list) {
            items.add(new FeedSeriesSingleModel(item));
        }
        store.addItems(items);
        return store;
    }

    /**
     * 上报曝光事件
     */
    public void reportShowEvent() {
        // Guards the event so that only the first call for this instance sends it.
        if (isShowed) {
            return;
        }

        //上报时间轴卡片曝光
        new EventShow().obj_id("category_new_car_timelist")
                .page_id(GlobalStatManager.getCurPageId())
                .sub_tab(GlobalStatManager.getCurSubTab())
                .demand_id("100698")
                .report();

        isShowed = true;
    }
}
