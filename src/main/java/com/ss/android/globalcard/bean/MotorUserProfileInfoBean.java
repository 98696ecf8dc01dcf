/*
 * Models a user profile page in two parts. The info section holds identity, counts, share data,
 * auth, medals, pop-up tabs and honors. The tab section lists the page's tabs.
 */
package com.ss.android.globalcard.bean;

import java.util.List;

public class MotorUserProfileInfoBean {

    /**
     * Identity and social data of the profile's owner.
     */
    public InfoBean info;
    public static class InfoBean {
        public String user_id;
        public String media_id;
        public String nick_name;
        public String desc;
        public String avatar_url;
        public String large_avatar_url;
        public int fans_num;
        public int following_num;
        public ShareDataBean share_data;
        public AuthInfoBean auth_info;
        public List<MedalListBean> medal_list;
        public boolean is_subscribed;
        public boolean myself;
        public List<PopTabBean> pop_tab;
        public boolean pop_up;
        public List<HonorListBean> honor_list;

        /**
         * One honor icon with its width and height as ints.
         */
        public static class HonorListBean {
            public String honor_icon;
            public int honor_icon_width;
            public int honor_icon_height;
        }

        /**
         * Each pop-up tab pairs a head (name, icon, description, detail link, detail info and
         * column id) with a body that describes one content item.
         */
        public static class PopTabBean {
            public TabHeadBean tab_head;
            public TabBodyBean tab_body;
            /**
             * The content item: title, gid, article type, schema, creation time, cover and
             * duration. Every field is text except article_type.
             */
            public static class TabBodyBean {
                public String title;
                public String gid;
                public int article_type;
                public String schema;
                public String create_time;
                public String cover;
                public String duration;
            }

            public static class TabHeadBean {
                public String tab_name;
                public String tab_icon;
                public String tab_description;
                public String tab_detail_link;
                public String tab_detail_info;
                public String tab_column_id;
            }
        }
        public static class AuthInfoBean {
            public int auth_type;
            public String auth_info;
        }

        public static class ShareDataBean {
            public String title;
            public String image;
            public String desc;
            public String profile_url;
            public String weixin_share_schema;
        }
        public static class MedalListBean {
            public String icon;
            public String url;
            public String title;
        }
    }

    /**
     * The tab section holds enter_tab_name, base_url and the list of TabInfoItemBean entries.
     */
    public TabInfoBean tab_info;
    public static class TabInfoBean {
        public String enter_tab_name;
        public String base_url;
        public List<TabInfoItemBean> tab_list;
    }
}
