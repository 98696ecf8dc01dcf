/*
 * Holds a feed card of recommended new car series grouped by month, and builds one list item for
 * it. The server delivers the series for current_month in list. Series for other months are stored
 * by cache() and read back by getCache(). getCurrList() resolves the active month from month_list
 * at monthPosition and falls back to current_month when that position is out of range.
 * reportShowEvent logs a show event at most once per instance through isShowed, and
 * sendSpreadSendEvent reports an ad send event for each promoted series in list.
 */
package com.ss.android.globalcard.simplemodel;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.CardContent;
import com.ss.android.globalcard.bean.FeedNewCarRecommendSingleBean;
import com.ss.android.globalcard.bean.NewCarMonthBean;
import com.ss.android.globalcard.bean.ShowMoreBean;
import com.ss.android.globalcard.holder.NewCarRecommendListItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedNewCarRecommendListModel extends FeedBaseModel {
    /**
     * Set after the first reportShowEvent call, so later calls return at once; transient keeps it
     * out of serialization.
     */
    private transient boolean isShowed;
    public String card_id;
    public CardContent card_content;
    public List<NewCarMonthBean> month_list;
    public String current_month;
    public ShowMoreBean show_more;
    public List<FeedNewCarRecommendSingleBean> list;
    /**
     * Series lists for months other than current_month, keyed by month string; created on first
     * use by cache() and only touched inside the synchronized cache and getCache.
     */
    private Map<String, List<FeedNewCarRecommendSingleBean>> carCache;
    public int lastPosition;
    public int lastOffset;
    /**
     * Index into month_list; the default -1, or any other out-of-range value, makes
     * getCurrMonthBean return null, so the month falls back to current_month.
     */
    public int monthPosition = -1;

    @Override
    public SimpleItem createItem(boolean shouldShowSkeleton) {
        return new NewCarRecommendListItem(this, shouldShowSkeleton);
    }

    /**
     * cardRank is not read here. The month description comes from the month_list entry whose
     * month_num equals current_month; if several entries match, the last one wins, and if none
     * does, null is logged.
     */
    public void reportShowEvent(int cardRank) {
        if (isShowed) return;
        Map<String, String> params = new HashMap<>();
        params.put("card_id", mServerId);
        // With no event callback registered nothing is logged, yet isShowed is still set below, so
        // this card never tries again.
        if (GlobalCardModuleCallbacks.getEventCallback() != null) {
            String monthDesc = null;
            if (month_list != null) {
                for (NewCarMonthBean monthBean : month_list) {
                    if (monthBean != null && TextUtils.equals(monthBean.month_num, current_month)) {
                        monthDesc = monthBean.month_desc;
                    }
                }
            }
            GlobalCardModuleCallbacks.getEventCallback().logEvent("category_series_card", monthDesc, "101573", params);
        }
        isShowed = true;
    }

    /**
     * 上报卡片内推广车系的下发事件
     *
     * @param cardRank 卡片tab流位置
     */
    public void sendSpreadSendEvent(int cardRank, boolean isNeedReReport) {
        // Only entries with spread_type 1 and non-null raw_spread_data are reported. item_rank is
        // the index in the full list, so skipped entries still count: promoted series at indexes 0
        // and 2 are sent with item_rank 0 and 2.
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            FeedNewCarRecommendSingleBean recommendBean = list.get(i);
            if (recommendBean == null ||
                    recommendBean.spread_type != 1 ||
                    recommendBean.raw_spread_data == null) {
                continue;
            }
            // Stored on each reported bean before sending; beans that were skipped keep their
            // previous value.
            recommendBean.mIsNeedReReport = isNeedReReport; // 是否需要重发
            HashMap<String, String> params = new HashMap<>();
            params.put("obj_id", "category_series_card_send");
            params.put("card_id", card_id);
            params.put("card_type", getServerType());
            params.put("car_series_name",recommendBean.series_name);
            params.put("car_series_id",recommendBean.series_id);
            params.put("rank", String.valueOf(cardRank));   // tab下的位置
            params.put("item_rank", String.valueOf(i));     //  卡片内部位置
            params.put("ad_id", "" + recommendBean.raw_spread_data.id);
            params.put("log_extra", recommendBean.raw_spread_data.log_extra);
            params.put("is_ad", "1");
            params.put("req_id", AdStats.getReqId(recommendBean.raw_spread_data));
            params.put("__demandId__", "102789");
            GlobalCardModuleCallbacks.getAdCallback().reportAdEvent(params);
        }
    }

    /**
     * Reads through getCache, so it returns list for current_month and the cached list, or null if
     * none was cached, for any other month.
     */
    public List<FeedNewCarRecommendSingleBean> getCurrList() {
        return getCache(getCurrMonth());
    }

    public String getCurrMonthDesc() {
        NewCarMonthBean bean = getCurrMonthBean();
        if (bean == null) {
            return null;
        }
        return bean.month_desc;
    }

    /**
     * Prefers the month_num of the selected month_list entry; without a valid monthPosition it
     * returns current_month, which makes getCurrList hand back list.
     */
    public String getCurrMonth() {
        NewCarMonthBean bean = getCurrMonthBean();
        if (bean == null) {
            return current_month;
        } else {
            return bean.month_num;
        }

    }

    private NewCarMonthBean getCurrMonthBean() {
        // Bounds check: with three months, positions 0 to 2 select an entry, while -1 or 3 give
        // null.
        if (!CollectionUtils.isEmpty(month_list) && monthPosition >= 0 && monthPosition < month_list.size()) {
            return month_list.get(monthPosition);
        }
        return null;
    }

    /**
     * Empty month keys and null lists are ignored; a second call for the same month replaces the
     * earlier list.
     */
    public synchronized void cache(String monthStr, List<FeedNewCarRecommendSingleBean> carList) {
        if (TextUtils.isEmpty(monthStr) || carList == null) {
            return;
        }
        if (carCache == null) {
            carCache = new ArrayMap<>();
        }
        carCache.put(monthStr, carList);
    }

    /**
     * current_month is always answered from list, never from carCache, and a null list becomes an
     * empty list; other months give null when nothing has been cached.
     */
    public synchronized List<FeedNewCarRecommendSingleBean> getCache(String monthStr) {
        if (TextUtils.equals(monthStr, current_month)) {
            return list == null ? Collections.<FeedNewCarRecommendSingleBean>emptyList() : list;
        }
        if (carCache == null) {
            return null;
        }
        return carCache.get(monthStr);
    }

    @Override
    public boolean isDataChanged(FeedBaseModel newFeedModel) {
        if (newFeedModel == null || !(newFeedModel instanceof FeedNewCarRecommendListModel)) {
            return true;
        }
        FeedNewCarRecommendListModel newCarRecommendListModel = (FeedNewCarRecommendListModel) newFeedModel;
        if (list != null && !list.equals(newCarRecommendListModel.list)) {
            return true;
        }
        if (card_content != null && !card_content.equals(newCarRecommendListModel.card_content)) {
            return true;
        }
        return false;
    }
}
