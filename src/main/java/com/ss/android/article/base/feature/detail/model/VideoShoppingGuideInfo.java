/*
 * Data for shopping prompts during video playback: lists of timed entries and of pause-ad entries,
 * plus a show limit.
 */
package com.ss.android.article.base.feature.detail.model;

import java.util.List;

public class VideoShoppingGuideInfo {
    public List<SpecialTimeBean> special_time_list;
    public List<StopAdBean> stop_ad_list;

    public int pause_show_max_times;

    /**
     * Declares no fields, so its instances carry no data.
     */
    public static class SpecialTimeBean {

    }

    /**
     * One pause-ad entry; dealerIds is the only list field and the only camelCase name among these
     * fields.
     */
    public static class StopAdBean {
        public int series_id;
        public String series_name;
        public String open_url;
        public String xunjia_open_url;
        public String button_content;
        public String cover;
        public String head_cover_url;
        public String official_price_wenan;
        public String agent_price_wenan;
        public List<String> dealerIds;
    }

}
