/*
 * Holds the green recommendation payload, which is a per-row brand count and a list of brands.
 * Each nested GreenBrandModel becomes a GreenBrandItem row through its createItem.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.List;

public class GreenHotRecommendModel extends SimpleModel {


    public int brand_per_count;
    public List<GreenBrandModel> brand;

    @Override
    public SimpleItem createItem(boolean showLastDivider) {
        return null;
    }

    public static class GreenBrandModel extends SimpleModel{

        /**
         * The id is an int here, while HotBrandModel keeps its brand id as a String.
         */
        public int brand_id;
        public String brand_name;
        public String image_url;
        public String pinyin;


        @Override
        public SimpleItem createItem(boolean showLastDivider) {
            return new GreenBrandItem(this, showLastDivider);
        }
    }
}
