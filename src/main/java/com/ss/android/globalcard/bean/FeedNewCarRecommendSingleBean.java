/*
 * Holds one recommended new-car series entry for a feed: display strings, a spread type and an
 * attached spread payload. Value equality covers ten fields, every one except mIsNeedReReport.
 * hashCode mixes the same ten fields, so equal beans always hash alike.
 */
package com.ss.android.globalcard.bean;

import com.ss.android.globalcard.bean.ad.NewCarRecSpreadBean;

public class FeedNewCarRecommendSingleBean {
    public String open_url;
    public String series_id;
    public String series_name;
    public String cover_url;
    public String price;
    public String online_date;
    public String top_left_info_tag;
    public String date_sub_tag;
    public int spread_type;
    public NewCarRecSpreadBean raw_spread_data;
    /**
     * This flag is left out of equals and hashCode, so two beans that differ only here compare
     * equal.
     */
    public boolean mIsNeedReReport;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than an exact class check, so a subclass instance can compare
        // equal to a plain one; a null argument also fails here.
        if (!(o instanceof FeedNewCarRecommendSingleBean)) return false;

        FeedNewCarRecommendSingleBean that = (FeedNewCarRecommendSingleBean) o;

        // The cheap int comparison runs first; each string pair then counts as equal when both are
        // null or both hold equal text.
        if (spread_type != that.spread_type) return false;
        if (open_url != null ? !open_url.equals(that.open_url) : that.open_url != null)
            return false;
        if (price != null ? !price.equals(that.price) : that.price != null) return false;
        if (online_date != null ? !online_date.equals(that.online_date) : that.online_date != null)
            return false;
        if (series_name != null ? !series_name.equals(that.series_name) : that.series_name != null)
            return false;
        if (cover_url != null ? !cover_url.equals(that.cover_url) : that.cover_url != null)
            return false;
        if (series_id != null ? !series_id.equals(that.series_id) : that.series_id != null)
            return false;
        if (top_left_info_tag != null ? !top_left_info_tag.equals(that.top_left_info_tag) : that.top_left_info_tag != null)
            return false;
        if (date_sub_tag != null ? !date_sub_tag.equals(that.date_sub_tag) : that.date_sub_tag != null)
            return false;
        // The spread payload is compared through NewCarRecSpreadBean's own equals.
        return raw_spread_data != null ? raw_spread_data.equals(that.raw_spread_data) : that.raw_spread_data == null;
    }

    @Override
    public int hashCode() {
        // Standard fold with a multiplier of 31, where null fields add 0; e.g. with every
        // reference null and spread_type 3, the result stays 0 until the spread_type step makes it
        // 3, and the last step gives 31 * 3 = 93.
        int result = open_url != null ? open_url.hashCode() : 0;
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (online_date != null ? online_date.hashCode() : 0);
        result = 31 * result + (series_name != null ? series_name.hashCode() : 0);
        result = 31 * result + (cover_url != null ? cover_url.hashCode() : 0);
        result = 31 * result + (series_id != null ? series_id.hashCode() : 0);
        result = 31 * result + (top_left_info_tag != null ? top_left_info_tag.hashCode() : 0);
        result = 31 * result + (date_sub_tag != null ? date_sub_tag.hashCode() : 0);
        result = 31 * result + spread_type;
        result = 31 * result + (raw_spread_data != null ? raw_spread_data.hashCode() : 0);
        return result;
    }
}
