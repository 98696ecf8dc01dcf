/*
 * Gson-mapped holder of two integer fields read from the JSON keys style and sub_style.
 */
package com.ss.android.globalcard.bean;

import com.google.gson.annotations.SerializedName;

public class AppImprInfoBean {
    @SerializedName("style")
    public int style;
    @SerializedName("sub_style")
    public int subStyle;
}
