/*
 * Gson-mapped model of a detail page's title bar, holding series, dealer and car model data plus
 * button text and links.
 */
package com.ss.android.article.base.feature.detail.model;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class ArticleTitleBar {
    public String cover;
    public String series_id;
    public String series_name;
    public List<String> dealer_ids;
    public List<CarModelsListBean> car_models_list;
    public boolean is_show_dealer_dialog;
    public String button_content;
    public String open_url;
    public String low_price_open_url;
    public String agent_price_wenan;

    public static class CarModelsListBean {
        public String car_id;
        public String car_name;
    }

    /**
     * Turns the JSONObject back into its string form so Gson can fill fields by matching names.
     * Keys with no field are ignored, absent keys leave defaults, and a null object gives null.
     */
    public static ArticleTitleBar extractData(JSONObject object) {
        if (null == object) {
            return null;
        }
        return new Gson().fromJson(object.toString(), ArticleTitleBar.class);
    }
}
