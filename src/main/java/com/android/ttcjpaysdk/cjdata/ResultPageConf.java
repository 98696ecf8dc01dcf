/*
 * Result-page settings filled the same way by both CashdeskParser methods; banners keeps the
 * response's discount_banner order.
 */
package com.android.ttcjpaysdk.cjdata;

import java.util.ArrayList;

public final class ResultPageConf {
    public ArrayList<BannerItem> banners = new ArrayList<>();
    public int remainTime;
    public String successDesc;
    public String successUrl;
    public String successBtnDesc;
    public final static class BannerItem {
        public String banner;
        public String url;
    }
}
