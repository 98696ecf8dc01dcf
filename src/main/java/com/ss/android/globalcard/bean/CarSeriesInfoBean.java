/*
 * Serializable, Gson-mapped car series entry. Here concernId is an int, while the other concern id
 * fields in this package are Strings; image reuses ImageUrlBean.
 */
package com.ss.android.globalcard.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarSeriesInfoBean implements Serializable {

    @SerializedName("name")
    public String name;
    @SerializedName("desc")
    public String desc;
    @SerializedName("open_url")
    public String openUrl;
    @SerializedName("concern_id")
    public int concernId;
    @SerializedName("image")
    public ImageUrlBean image;
}
