package com.ss.android.auto.exhibit;

import com.ss.android.event.EventBase;

/**
 * The exhibit tab selector of the series page header was shown.
 */
public class ExhibitSelectShowEvent extends EventBase {

    public ExhibitSelectShowEvent() {
        super("exhibit_select_show");
    }

    public void setCarSeriesId(String value) {
        set("car_series_id", value);
    }

    public void setCarSeriesName(String value) {
        set("car_series_name", value);
    }

    public void setTabName(String value) {
        set("tab_name", value);
    }
}
