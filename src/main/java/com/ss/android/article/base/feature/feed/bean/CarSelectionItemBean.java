/*
 * Holds a car-picking card's brand, tag and series lists, a per-count value for each, and the
 * index last clicked in each list; the nested models carry each entry's display fields.
 */
package com.ss.android.article.base.feature.feed.bean;

import java.util.List;

public class CarSelectionItemBean {
    public List<BrandModel> brand;
    public List<TagModel> tag;
    public List<SeriesModel> series;
    public int tags_per_count;
    public int brand_per_count;
    public int series_per_count;

    public int clickBrandPos;
    public int clickTagPos;
    public int clickSeriesPos;

    public static class BrandModel {
        /**
         * pos starts at -1 in every nested model, a value no list index takes, until something
         * assigns it.
         */
        public int pos = -1;
        public String image_url;
        public String brand_name;
        public String brand_id;
    }

    public static class TagModel {
        public String key;
        public String param;
        public String text;
        public boolean is_multiple;
        public int pos = -1;
    }

    public static class SeriesModel {
        public String cover_image;
        public long series_id;
        public String series_name;
        public String series_price;
        public String series_tag;
        public int pos = -1;
    }

}
