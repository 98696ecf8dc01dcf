/*
 * Gson model for the dislike popup: an action type with extra data, a list of selectable filter
 * words, and a flag for showing the button.
 */
package com.ss.android.globalcard.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * desc   : 不喜欢弹窗 bean
 */

public class MotorDislikeInfoBean {

    /**
     * extra数据
     */
    @SerializedName("action_extra")
    public String actionExtra;
    /**
     * 操作类型
     */
    @SerializedName("action_type")
    public int actionType;
    /**
     * filter words
     */
    @SerializedName("filter_words")
    public List<FilterWord> filterWords;
    /**
     * 是否展示按钮
     */
    @SerializedName("show_dislike")
    public boolean showDislike;

    /**
     * One filter word option, identified by id, shown by name, and carrying whether it is
     * selected.
     */
    public static class FilterWord {
        /**
         * id
         */
        @SerializedName("id")
        public String id;
        /**
         * 是否选择
         */
        @SerializedName("is_selected")
        public boolean isSelected;
        /**
         * 展示文案
         */
        @SerializedName("name")
        public String name;
    }
}
