/*
 * Plain data holder with public fields and no behavior: several strings, a nested coin amount, and
 * a list of tabs that each hold two names.
 */
package com.ss.android.model;

import java.util.List;

public class MineGoldInfo {

    public static String TYPE_FRIEND = "friend";
    public static String TYPE_BENEFIT = "benefit";

    public String mycoin_wenan;
    public String mycoin_openurl;
    public String invite_wenan;
    public String rate_wenan;
    public String invite_open_url;
    public UserCoinInfo user_coin_info;
    public String head_wenan;
    public List<TabListBean> tab_list;

    public static class UserCoinInfo {
        public int amount;
    }

    public static class TabListBean {
        public String chi_name;
        public String name;
    }
}
