/*
 * Holds a nested DataBean with public fields for one car entry: name, price, cover URL, ids,
 * series, rank and dealer ids.
 */
package com.ss.android.auto.model;

import java.util.List;

public class SameLevelDealerModel {

    public static class DataBean {
        public String car_name;
        public String price;
        public String cover_url;
        public String car_id;
        public String series_id;
        public String series_name;
        public int rank;
        public List<String> dealer_ids;
    }
}
