package com.ss.android.auto.exhibit;

import com.ss.android.event.EventBase;

/**
 * Click on a car series exhibit tab (panorama, video, pictures) in the series page header.
 */
public class ExhibitClickEvent extends EventBase {

    public ExhibitClickEvent() {
        super("exhibit_click");
    }

    public void setTabName(String value) {
        set("tab_name", value);
    }

    public void setCarSeriesName(String value) {
        set("car_series_name", value);
    }

    public void setCarSeriesId(String value) {
        set("car_series_id", value);
    }

    public void setPosition(String value) {
        set("position", value);
    }
}
