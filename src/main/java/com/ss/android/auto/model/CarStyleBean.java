/*
 * Data holder for a titled, categorized group of car styles, each entry carrying car and series
 * ids and names, year, official price as text, and promotion data.
 */
package com.ss.android.auto.model;

import com.ss.android.adsupport.bean.AutoSpreadBean;

import java.util.List;

public class CarStyleBean {

    public String title;
    public List<CarListBean> car_list;
    public String category;

    public static class CarListBean {
        public String car_id;
        public String car_name;
        public String display_name;
        public String official_price;
        public AutoSpreadBean raw_spread_data;
        public String series_id;
        public String series_name;
        public String year;
    }
}
