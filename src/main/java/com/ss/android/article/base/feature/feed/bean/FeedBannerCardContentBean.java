/*
 * Describes a feed banner card: its width, height, delay and scroll times, and the BannerItemBean
 * slides it shows. equals and hashCode cover all five fields, so two cards are equal when sizes
 * and timings match and the slide lists match element by element in order.
 */
package com.ss.android.article.base.feature.feed.bean;

import java.util.List;

public class FeedBannerCardContentBean {
    public int width;
    public int height;
    public int delay_time;
    public int scroll_time;
    public List<BannerItemBean> list;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        FeedBannerCardContentBean that = (FeedBannerCardContentBean) obj;

        if (width != that.width) {
            return false;
        }
        if (height != that.height) {
            return false;
        }
        if (delay_time != that.delay_time) {
            return false;
        }
        if (scroll_time != that.scroll_time) {
            return false;
        }
        return list != null ? list.equals(that.list) : that.list == null;
    }

    @Override
    public int hashCode() {
        // Starts from width and folds in each later field by multiplying by 31, with a null list
        // adding 0.
        int result = width;
        result = 31 * result + height;
        result = 31 * result + delay_time;
        result = 31 * result + scroll_time;
        result = 31 * result + (list != null ? list.hashCode() : 0);
        return result;
    }
}
