/*
 * Gson-mapped label config whose camelCase fields take snake_case JSON keys through annotations.
 * The nested ImageUrl holds an image url and its integer width and height.
 */
package com.ss.android.globalcard.bean;

import com.google.gson.annotations.SerializedName;

public class AutoLabelConfigBean {
    @SerializedName("name") public String name; //车型名称
    @SerializedName("concern_id") public String concernId; //关联id
    @SerializedName("open_url") public String openUrl; //跳转链接
    @SerializedName("image") public ImageUrl image; //图片

    public static class ImageUrl {
        public String url;
        public int width;
        public int height;
    }
}
