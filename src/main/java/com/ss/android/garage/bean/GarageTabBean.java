/*
 * Holds a list of tabs, each with a category, text, sub_tab and url, plus a default_tab value.
 * TabListBean offers a no-argument constructor and one that sets all four fields.
 */
package com.ss.android.garage.bean;

import java.util.List;

public class GarageTabBean {
    public static class TabListBean {
        public String category;
        public String text;
        public String sub_tab;
        public String url;

        public TabListBean() {
        }

        public TabListBean(String category, String text, String sub_tab, String url) {
            this.category = category;
            this.text = text;
            this.sub_tab = sub_tab;
            this.url = url;
        }
    }

    /**
     * This field is not initialized, so it stays null until assigned.
     */
    public List<TabListBean> tab_list;
    public String default_tab;
}
