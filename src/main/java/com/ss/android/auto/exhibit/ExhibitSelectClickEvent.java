package com.ss.android.auto.exhibit;

import com.ss.android.event.EventBase;

/**
 * A tab of the exhibit selector of the series page header was clicked.
 */
public class ExhibitSelectClickEvent extends EventBase {

    public ExhibitSelectClickEvent() {
        super("exhibit_select_click");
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
