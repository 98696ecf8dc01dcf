/*
 * Holds the list of viewed car series for the history row, along with fields for a clicked series.
 * createItem turns the model into a SeriesHisItem. The list object is created once in the
 * constructor, and its contents are replaced in place by hisList.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class SeriesHisModel extends SimpleModel {
    public List<SeriesHis> mSeriesHisList;
    public String mClickedSeriesName;
    public String mClickedSeriesId;
    public String mClickedBrandIcon;


    /**
     * A LinkedList is created here, so mSeriesHisList is non-null unless a caller assigns the
     * public field.
     */
    public SeriesHisModel() {
        mSeriesHisList = new LinkedList<>();
    }

    /**
     * A null list leaves the current contents unchanged. Otherwise the old entries are cleared and
     * the new ones copied in. It returns this so calls can be chained.
     */
    public SeriesHisModel hisList(List<SeriesHis> list) {
        if (this == null) return null;
        if (list != null) {
            mSeriesHisList.clear();
            mSeriesHisList.addAll(list);
        }
        return this;
    }


    @Override
    public SimpleItem createItem(boolean isPreItem) {
        return new SeriesHisItem(this, isPreItem);
    }

    public static class SeriesHis {
        public String seriesId;
        public String seriesName;
        public String brandIcon;


        public SeriesHis(String seriesId, String seriesName, String brandIcon) {
            this.seriesId = seriesId;
            this.seriesName = seriesName;
            this.brandIcon = brandIcon;
        }

        /**
         * A null json leaves all three fields null. The image_url key fills brandIcon.
         */
        public SeriesHis(JSONObject json) {
            if (json == null) return;
            seriesId = json.optString("series_id");
            seriesName = json.optString("series_name");
            brandIcon = json.optString("image_url");
        }
    }
}
