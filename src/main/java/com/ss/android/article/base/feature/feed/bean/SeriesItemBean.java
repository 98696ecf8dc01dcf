/*
 * Holds display data for one car series entry: names, prices, ids, cover, a percent string with
 * percent_describe_ab, an open link and dealer ids.
 */
package com.ss.android.article.base.feature.feed.bean;

import java.util.List;

public class SeriesItemBean {
    public String ask_price_content;
    public String car_name;
    public String name;
    public String price;
    public String series_id;
    public String car_id;
    public String cover;
    public String percent;
    public String original_price;
    public String brand_name;
    public int percent_describe_ab;
    public String open_url;

    public List<String> dealer_ids;
}
