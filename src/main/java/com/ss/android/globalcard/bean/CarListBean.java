/*
 * Car series list item whose equals and hashCode use all five fields, so two distinct objects with
 * identical content compare equal and share a hash.
 */
package com.ss.android.globalcard.bean;

public class CarListBean {
    public String series_id;
    public String white_cover; //左右切换的大图
    public String open_url;
    public long cheyoushuo_count;
    public String series_name;

    /**
     * The long count is compared first, then each String null-safely; two null values are treated
     * as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CarListBean that = (CarListBean) o;

        if (this.cheyoushuo_count != that.cheyoushuo_count) return false;
        if (series_id != null ? !series_id.equals(that.series_id) : that.series_id != null) return false;
        if (white_cover != null ? !white_cover.equals(that.white_cover) : that.white_cover != null) return false;
        if (open_url != null ? !open_url.equals(that.open_url) : that.open_url != null) return false;
        return series_name != null ? series_name.equals(that.series_name) : that.series_name == null;

    }

    @Override
    public int hashCode() {
        int result = series_id != null ? series_id.hashCode() : 0;
        result = 31 * result + (white_cover != null ? white_cover.hashCode() : 0);
        result = 31 * result + (open_url != null ? open_url.hashCode() : 0);
        result = 31 * result + (series_name != null ? series_name.hashCode() : 0);
        // Folds the long into an int by XORing its upper and lower halves. A count of 7 has a zero
        // upper half, so it contributes 7.
        result = 31 * result + (int) (cheyoushuo_count ^ (cheyoushuo_count >>> 32));
        return result;
    }
}
