/*
 * One recommended car series entry, used as an element of the list card and able to build its own
 * RecommendSeriesItem. Value equality over all six display fields lets the parent list's equality,
 * and so its change check, detect any edit to an entry.
 */
package com.ss.android.globalcard.simplemodel.garage;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.garage.RecommendSeriesItem;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

public class RecommendCarSeriesSingleModel extends FeedBaseModel {

    public int series_id;
    public String series_name;
    public String series_icon;
    public String brand_icon;
    public String price_desc;
    public String open_url;

    @Override
    public SimpleItem createItem(boolean isPre) {
        return new RecommendSeriesItem(this, isPre);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecommendCarSeriesSingleModel that = (RecommendCarSeriesSingleModel) o;

        // series_id is compared first as the cheap primitive check; each string field then treats
        // two nulls as equal.
        if (series_id != that.series_id) return false;
        if (brand_icon != null ? !brand_icon.equals(that.brand_icon) : that.brand_icon != null)
            return false;
        if (series_icon != null ? !series_icon.equals(that.series_icon) : that.series_icon != null)
            return false;
        if (series_name != null ? !series_name.equals(that.series_name) : that.series_name != null)
            return false;
        if (price_desc != null ? !price_desc.equals(that.price_desc) : that.price_desc != null)
            return false;
        return open_url != null ? open_url.equals(that.open_url) : that.open_url == null;

    }

    @Override
    public int hashCode() {
        // Folds the five strings with the usual multiply-by-31 step and adds series_id last; with
        // every string null and series_id 7, the result is 7.
        int result = brand_icon != null ? brand_icon.hashCode() : 0;
        result = 31 * result + (series_icon != null ? series_icon.hashCode() : 0);
        result = 31 * result + (series_name != null ? series_name.hashCode() : 0);
        result = 31 * result + (price_desc != null ? price_desc.hashCode() : 0);
        result = 31 * result + (open_url != null ? open_url.hashCode() : 0);
        result = 31 * result + series_id;
        return result;
    }
}
