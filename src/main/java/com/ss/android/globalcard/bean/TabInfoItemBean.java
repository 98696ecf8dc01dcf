/*
 * Describes one tab: two names, an optional red-dot flag, and a dropdown of filter options whose
 * chosen index is kept in filter_item_selected_pos, starting at 0.
 */
package com.ss.android.globalcard.bean;

import android.text.TextUtils;

import java.util.List;

public class TabInfoItemBean {

    public RedDotInfo red_dot_info;
    public String chi_name;
    public String tab_name;
    /**
     * 这两个字段是用户选择tab筛选项后得到服务端的tab筛选名
     */
    public String dropdown_enter_name;
    public List<TabFilterListItemBean> dropdown_list;
    /**
     * 用户选择的筛选项下标
     */
    public int filter_item_selected_pos = 0;

    public static class RedDotInfo {
        /**
         * 当为true时，展示红点
         */
        public boolean show;

    }

    /**
     * Valid only when both chi_name and tab_name are non-null and non-empty; the dropdown and
     * red-dot fields are not checked.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(chi_name)
                || TextUtils.isEmpty(tab_name)) {
            return false;
        }
        return true;
    }
}
