/*
 * Models a row of top jump entries. The list of beans decides whether a view is created, how many
 * spans it uses, what margin it gets, and which children (at most five FeedTopSingleBallModel
 * items) go into a RecyclerItemStore. It sends show events for two fixed entry titles once per
 * instance, and it tells the feed whether fresh data differs from its own list.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.feed.bean.FeedTopBallsBean;
import com.ss.android.article.base.feature.feed.simpleitem.old.FeedTopBallsAdapter;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部跳转卡
 */

public class FeedTopBallsModel extends FeedBaseModel{
    public List<FeedTopBallsBean> list;

    private transient boolean isShowed;

    @Override
    public SimpleItem createItem(boolean isNew) {
        // With no entries no item is created, and the caller gets null.
        if (list == null || list.isEmpty()) {
            return null;
        }
        return new FeedTopBallsAdapter(this, isNew);
    }

    public int getSpanCount(){
        if (list == null || list.isEmpty()) {
            return 0;
        }
        // The span count is the full list size and is not capped at five the way the children are.
        return list.size();
    }

    public RecyclerItemStore getSimpleDataBuilder() {
        RecyclerItemStore store = new RecyclerItemStore();
        // Fewer than two entries gives an empty store, so a single entry builds no children.
        if (list == null || list.size() < 2) {
            return store;
        }
        List items = new ArrayList<>();
        int total = list.size();
        // Builds at most five children, and each one receives the full size, so a list of seven
        // gives five children that are each told the total is 7.
        for (int i = 0; i < total && i < 5; i++) { //最多5个
            items.add(new FeedTopSingleBallModel(list.get(i), total));
        }
        store.addItems(items);
        return store;
    }

    public int getLeftAndRightMargin(){
        if (list == null || list.isEmpty()) {
            return 0;
        }
        // Two or three entries get a 15dp margin; one entry, or four and more, get 0.
        if (list.size() == 2) {
            return LayoutUtils.dpToPx(15);
        } else if (list.size() == 3){
            return LayoutUtils.dpToPx(15);
        }
        return 0;
    }

    public FeedTopBallsBean getFeedTopBallsBean(int index) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        FeedTopBallsBean feedTopBallsBean = null;
        // An index out of range is caught, so getFeedTopBallsBean(9) on a five-entry list returns
        // null instead of throwing.
        try {
            feedTopBallsBean = list.get(index);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return feedTopBallsBean;
    }

    public void reportShowEvent(){
        if (isShowed) {
            return;
        }
        if (this.list != null) {
            // Checks every entry, and each one whose title matches one of the two fixed titles
            // sends its own show event with that title as obj_text.
            for (int i = 0; i < list.size(); i++) {
                if ("我来出题".equals(list.get(i).title)) {
                    //上报事件  我来出题show
                    new EventShow()
                            .page_id(GlobalStatManager.getCurPageId())
                            .obj_id("honor_hero_my_question")
                            .sub_tab(GlobalStatManager.getCurSubTab())
                            .obj_text(list.get(i).title)
                            .demand_id("101145")
                            .report();
                }
                if ("活动规则".equals(list.get(i).title)) {
                    //上报事件 活动规则show
                    new EventShow()
                            .page_id(GlobalStatManager.getCurPageId())
                            .obj_id("honor_hero_rules")
                            .sub_tab(GlobalStatManager.getCurSubTab())
                            .obj_text(list.get(i).title)
                            .demand_id("101145")
                            .report();
                }
            }
        }
        // Set even when the list is null, so a later call, even with data, sends nothing.
        isShowed = true;
    }

    /**
     * 数据是否有改变
     */
    @Override
    public boolean isDataChanged(FeedBaseModel o) {
        // A null argument, or one that is not a FeedTopBallsModel, counts as changed.
        if (o != null && o instanceof FeedTopBallsModel) {
            FeedTopBallsModel model = (FeedTopBallsModel) o;
            // Compares the lists with equals; when this list is null the result is false whatever
            // the other list holds.
            if (this.list != null && !this.list.equals(model.list)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }
}
