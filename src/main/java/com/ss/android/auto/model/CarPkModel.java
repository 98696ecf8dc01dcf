/*
 * List model for one entry in a series comparison list. It copies seven fields from a
 * SeriesCompareEntity.SeriesBean once at construction and exposes them only through getters.
 * createItem wraps the model in a CarPkItem for the recycler adapter, passing the grid flag
 * through.
 */
package com.ss.android.auto.model;

import com.ss.android.auto.response.SeriesCompareEntity;
import com.ss.android.auto.view.item.CarPkItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

public class CarPkModel extends SimpleModel {
    private String seriesName;
    private String seriesPrice;
    private String seriesId;
    private String coverImg;
    private String pkUrl;
    private String concernId;
    private String dealerPrice;

    public String getSeriesName() {
        return seriesName;
    }

    public String getSeriesPrice() {
        return seriesPrice;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getPkUrl() {
        return pkUrl;
    }

    public String getConcernId() {
        return concernId;
    }

    public String getDealerPrice() {
        return dealerPrice;
    }

    /**
     * A null bean leaves every field null. Values are copied once, so later changes to the bean do
     * not show here.
     */
    public CarPkModel(SeriesCompareEntity.SeriesBean seriesBean) {
        if (seriesBean != null) {
            this.seriesName = seriesBean.getSeriesName();
            this.seriesPrice = seriesBean.getPrice();
            this.seriesId = seriesBean.getSeriesId();
            this.coverImg = seriesBean.getCoverImg();
            this.pkUrl = seriesBean.getPkUrl();
            this.concernId = seriesBean.getConcernId();
            this.dealerPrice = seriesBean.getDealerPrice();
        }
    }

    @Override
    public SimpleItem createItem(boolean isGridMode) {
        return new CarPkItem(this, isGridMode);
    }
}
