/*
 * Holds the guess-like card's tabs, experiment value, page and sub-tab for reporting, and the last
 * clicked series and category, and creates a GarageGuessLikeItem. Each tab's category and card
 * list come from the JSON keys tab_name and data.
 */
package com.ss.android.garage.item_model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.garage.bean.ImageDescBean;

import java.util.ArrayList;
import java.util.List;

public class GarageGuessLikeModel extends SimpleModel {
    //list左右滑动对应实际数据的位置
    public int listPos = -1;
    public List<TabListBean> tab_list;
    //品牌入口实验
    @SerializedName("brand_list_ab_res_v1")
    public int brandListABV1;
    //入参
    public String pageId;
    public String subTab;
    //出参
    public int clickPosition;
    /**
     * changeContainerVisible updates this value, and setupContainerUI passes it to the tab strip
     * as the selected tab.
     */
    public String currentCategory = "recommended_series";
    public String clickSeriesId;
    public String clickSeriesName;

    public static class TabListBean {
        @SerializedName("tab_name")
        public String category;
        @SerializedName("data")
        public List<ImageDescBean> imageDataList;
        public String title;
    }

    @Override
    public SimpleItem createItem(boolean isPreLoad) {
        return new GarageGuessLikeItem(this, isPreLoad);
    }

    /**
     * Collects series ids across all tabs in tab order and keeps duplicates. A series that appears
     * in both history and recommendations is listed twice.
     */
    public List<String> getSeriesIdList() {
        List<String> seriesIdList = new ArrayList<>();
        for (TabListBean listBean : tab_list) {
            for (ImageDescBean descBean : listBean.imageDataList) {
                seriesIdList.add(descBean.series_id);
            }
        }
        return seriesIdList;
    }
}
