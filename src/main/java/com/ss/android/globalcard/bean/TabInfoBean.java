/*
 * Holds enter_tab_name and a tab_list; extract builds an instance from a JSON string.
 */
package com.ss.android.globalcard.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class TabInfoBean {
    public String enter_tab_name;
    public List<TabInfoItemBean> tab_list;

    /**
     * Null or empty input returns null without parsing; otherwise a new Gson parses the whole
     * string.
     */
    public static TabInfoBean extract(String feedGson) {
        TabInfoBean bean = null;
        if (!TextUtils.isEmpty(feedGson)) {
            bean = new Gson().fromJson(feedGson, TabInfoBean.class);
        }
        return bean;
    }
}
