/*
 * Serializable model of search-page settings that Gson fills from JSON: hot-word animation
 * settings, hot activity entries, several lists of car series entries, roll texts and labels.
 * Under Gson's default naming, fields without @SerializedName map to JSON keys spelled like the
 * field names. Annotated fields take the annotation's key instead, so those Java names can change
 * without touching the mapping. The three nested static classes are the element types of the lists
 * and are Serializable too, which Java serialization of the whole model needs.
 */
package com.ss.android.globalcard.bean;

import com.google.gson.annotations.SerializedName;
import com.ss.android.adsupport.bean.AutoSpreadBean;

import java.io.Serializable;
import java.util.List;

public class ArticleSearchModel implements Serializable {
    public boolean animate_enable; //动态搜索热词（是否开启该功能）
    public int animate_time; //动态搜索热词（动画执行时间）
    public String default_search_word; //动态搜索热词（默认文字）
    public String find_more_str;
    public int interval_time; //动态搜索热词（轮询时间）

    /**
     * The JSON key lua_search_hot fills lua_script; the Java name and the key differ.
     */
    @SerializedName("lua_search_hot")
    public String lua_script;

    @SerializedName("hot_activity_info")
    public List<HotActivityInfo> hot_activity_info;  //热词活动

    public String hot_activity_icon;  //热词活动（头部icon)
    public String hot_activity_str;    //热词活动（头部文案)
    public String hot_activity_more_url;    //热词活动（更多schema)
    public String hot_activity_more_str;    //热词活动（更多文案）

    /**
     * Filled from the key suggest_top_info, not from a key named after the field.
     */
    @SerializedName("suggest_top_info")
    public List<CarSeriesInfo> hotSearchInfoList;  //热门搜索车系


    public String hot_search_str; //区域名字
    public String hot_search_icon; //搜索icon
    public String hot_search_more_str;
    public String hot_search_more_url;
    public List<HotSearchRollInfo> hot_search_roll_info;  //热门搜索 轮询信息

    public String suggest_str;
    public String icon_camera_description; //  找车摄像头描述
    public String icon_camera_url; //  找车摄像头的icon链接
    @SerializedName("suggest_series_info")
    public List<CarSeriesInfo> suggestCarSeriesInfoList; //  建议车系list
    public String suggest_series_icon;//建议车系icon

    @SerializedName("suggest_word_info")
    public List<CarSeriesInfo> suggestWordSearchInfoList; //  建议联想词list




    /**
     * Filled from the JSON key search_log_str.
     */
    @SerializedName("search_log_str")
    public String search_history_str; // "最近搜索"
    public int hide_keyboard;   //隐藏键盘用到
    public String alignment;

    public String icon_camera_url_new; //  找车摄像头的icon链接
    public boolean search_mode_camera_ab;
    /**
     * Read from search_log_rows and kept as a String, not as a number.
     */
    @SerializedName("search_log_rows")
    public String history_rows;

    public String suggest_tag_str;

    /**
     * This list and the next come from hot_search_top_info and hot_search_series_info, and both
     * use CarSeriesInfo as their element type.
     */
    @SerializedName("hot_search_top_info")
    public List<CarSeriesInfo> tokyoHotSearchInfoList;

    @SerializedName("hot_search_series_info")
    public List<CarSeriesInfo> tokyoHotSearchSeriesInfo;

    public static class HotActivityInfo implements Serializable {

        @SerializedName("name") public String name;
        @SerializedName("icon") public String icon;
        @SerializedName("target_url") public String target_url;
        /**
         * The id is a long, so ids beyond the int range still fit.
         */
        @SerializedName("id") public long id;

    }

    public static class CarSeriesInfo implements Serializable {

        public String url;
        public String icon;
        @SerializedName("series_id") public String seriesId;
        @SerializedName("series_name") public String seriesName;
        public String act_id;
        /**
         * Java serialization of a CarSeriesInfo whose raw_spread_data is non-null works only if
         * AutoSpreadBean is itself Serializable.
         */
        public AutoSpreadBean raw_spread_data;
    }

    public static class HotSearchRollInfo implements Serializable {

        public String text;
        /**
         * Because default is a Java keyword, the annotation maps the JSON key default to
         * defaultText.
         */
        @SerializedName("default") public String defaultText;
    }


}
