/*
 * Data for the brand row, parsed with Gson. The brand list comes from the "brand" JSON key and
 * brandListABV1 from "brand_list_ab_res_v1", which GarageBrandItem uses to choose padding. pageId
 * and subTab go into its ad show events.
 */
package com.ss.android.garage.item_model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.List;

public class GarageBrandModel extends SimpleModel {

    @SerializedName("brand")
    public List<BrandBean> brandList;
    public int brandPerCount;
    @SerializedName("brand_list_ab_res_v1")
    public int brandListABV1;
    public int listPos = -1;
    public int clickPos = -1;

    public String pageId;
    public String subTab;

    @Override
    public SimpleItem createItem(boolean animate) {
        return new GarageBrandItem(this, animate);
    }

    public static class BrandBean {
        public String image_url;
        public String brand_id;
        public String brand_name;
        /**
         * A non-null value marks the brand as an ad.
         */
        public AutoSpreadBean raw_spread_data;
    }
}
