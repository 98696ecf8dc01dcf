/*
 * Holds three Serializable entrance records for a car page: middle, top and bottom. Each one
 * carries an image or icon URL, the URL to open, and a width and height. The middle and bottom
 * entrances also hold raw spread data and a flag that marks them as the spread type, and the
 * bottom one adds an activity id and tips text.
 */
package com.ss.android.article.base.auto.entity;

import com.ss.android.adsupport.bean.AutoSpreadBean;

import java.io.Serializable;

public class CarHeroEntry implements Serializable {
    public MiddleEntrance middle_entrance;
    public TopEntrance top_entrance;
    public ButtonEntrance bottom_entrance;

    /**
     * The banner is the image for this entrance, and open_url is where a tap leads.
     */
    public static class MiddleEntrance implements Serializable {
        public String banner;
        public String open_url;
        public int width;
        public int height;
        public AutoSpreadBean raw_spread_data;
        public boolean is_spread_type;
    }

    public static class TopEntrance implements Serializable {
        public String icon;
        public String open_url;
        public int width;
        public int height;
    }

    /**
     * This is the type of bottom_entrance, and it is the only entrance with activity_id and tips.
     */
    public static class ButtonEntrance implements Serializable {
        public String icon;
        public String open_url;
        public String activity_id;
        public String tips;
        public int width;
        public int height;
        public AutoSpreadBean raw_spread_data;
        public boolean is_spread_type;
    }
}
