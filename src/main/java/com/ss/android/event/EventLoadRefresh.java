/*
 * Reports a feed load or refresh event from one LoadRefreshEntity. report(entity) copies each of
 * its fields into the event through private setters and then sends the event with the parent's
 * report. The OPERATION_ constants name kinds of load or refresh action for the operation field.
 */
package com.ss.android.event;

import com.ss.adnroid.event.EventBuilder;

import java.io.Serializable;

public class EventLoadRefresh extends EventBuilder {
    private static final String TAG = "EventLoadRefresh";

    public static final String EVENT_LOAD_REFRESH = "load_refresh";

    public EventLoadRefresh(String event) {
        super(event);
    }

    public static final String OPERATION_BACK_PRESS = "back_btn";
    public static final String OPERATION_AUTO_REFRESH = "auto_refresh";
    public static final String OPERATION_PULL_REFRESH = "pull_refresh";
    public static final String OPERATION_NAV_HOME_WITH_TIP_REFRESH = "click_navbar_home_with_tip_refresh";
    public static final String OPERATION_NAV_HOME_NO_TIP_REFRESH = "click_navbar_home_no_tip_refresh";
    public static final String OPERATION_TITLEBAR_REFRESH = "click_titlebar_refresh";
    public static final String OPERATION_SUB_TAB_REFRESH = "click_sub_tab_refresh";
    public static final String OPERATION_LAST_READ_REFRESH = "click_last_read_refresh";
    public static final String OPERATION_LOAD_MORE_REFRESH = "load_more";
    public static final String OPERATION_PRE_LOAD_MORE_REFRESH = "pre_load_more";


    /**
     * A null entity sends nothing. Every field is written, including null ones, and all of them
     * are set before the single report call.
     */
    public void report(LoadRefreshEntity entity) {
        if (entity == null) {
            return;
        }
        pageId(entity.page_id);
        newCell(entity.hasNewCell);
        brandName(entity.brand_name);
        seriesName(entity.car_series_name);
        seriesId(entity.car_series_id);
        subTab(entity.sub_tab);
        operation(entity.operation);
        isCache(entity.is_cache);

        motorId(entity.motor_id);
        motorName(entity.motor_name);
        motorType(entity.motor_type);
        demandId(entity.demand_id);

        report();
    }

    private EventLoadRefresh pageId(String value) {
        set("page_id", value);
        return this;
    }

    /**
     * Stored as a number, so hasNewCell true gives new_cell 1 and false gives 0.
     */
    private EventLoadRefresh newCell(boolean value) {
        set("new_cell", value ? 1 : 0);
        return this;
    }

    private EventLoadRefresh brandName(String value) {
        set("brand_name", value);
        return this;
    }

    private EventLoadRefresh seriesName(String value) {
        set("car_series_name", value);
        return this;
    }

    private EventLoadRefresh seriesId(String value) {
        set("car_series_id", value);
        return this;
    }

    private EventLoadRefresh subTab(String value) {
        set("sub_tab", value);
        return this;
    }

    private EventLoadRefresh operation(String value) {
        set("operation", value);
        return this;
    }


    /**
     * The int is passed through as given.
     */
    private EventLoadRefresh isCache(int value) {
        set("is_cache", value);
        return this;
    }


    private EventLoadRefresh motorId(String motor_id) {
        set("motor_id", motor_id);
        return this;
    }

    private EventLoadRefresh motorName(String motor_name) {
        set("motor_name", motor_name);
        return this;
    }

    private EventLoadRefresh motorType(String motor_type) {
        set("motor_type", motor_type);
        return this;
    }

    /**
     * Uses the same __demandId__ key as EventCommon.demand_id.
     */
    private EventLoadRefresh demandId(String demand_id) {
        set("__demandId__", demand_id);
        return this;
    }

    /**
     * Plain carrier for report(entity). It is Serializable, so it can be put in an Intent or
     * Bundle extra.
     */
    public static class LoadRefreshEntity implements Serializable {
        public String page_id;
        public String demand_id;
        public boolean hasNewCell;
        public String brand_name;
        public String car_series_name;
        public String car_series_id;
        public int is_cache;
        public String motor_id;
        public String motor_name;
        public String motor_type;
        public String sub_tab;
        public String operation;
    }


}
