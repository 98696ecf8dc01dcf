/*
 * Plain nested data holder: a head section with two description strings, and a tab section whose
 * entries each hold three strings.
 */
package com.ss.android.model;

import java.util.List;

public class MineWenDaHeadBean {

    public HeadInfoBean head_info;
    public TabInfoBean tab_info;

    public static class HeadInfoBean {
        public String adopt_desc;
        public String invite_desc;
    }

    public static class TabInfoBean {
        public List<TabListBean> tab_list;

        public static class TabListBean {
            public String count;
            public String chi_name;
            public String name;
        }
    }
}
