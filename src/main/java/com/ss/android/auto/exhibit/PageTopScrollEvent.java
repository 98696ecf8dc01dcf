package com.ss.android.auto.exhibit;

import com.ss.android.event.EventBase;

/**
 * The series page header finished scrolling, with the header pager's scroll state and the last y.
 */
public class PageTopScrollEvent extends EventBase {

    public PageTopScrollEvent() {
        super("page_top_scroll");
    }

    public void setSeriesId(String value) {
        set("car_series_id", value);
    }

    public void setSeriesName(String value) {
        set("car_series_name", value);
    }

    public void setScrollState(int value) {
        set("scroll_state", value);
    }

    public void setLastY(int value) {
        set("last_y", value);
    }
}
