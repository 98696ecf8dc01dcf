/*
 * Plain data holder for ad fields.
 */
package com.ss.android.globalcard.bean;

import com.google.gson.annotations.SerializedName;

public class CreativeAdDataBean {
    public String sub_title;
    public String button_text;
    public String download_url;
    public String app_name;
    /**
     * package is a Java keyword, so Gson maps the JSON key package onto packageX.
     */
    @SerializedName("package")
    public String packageX;
    public String phone_number;
    public String alert_text;
    public String form_url;
    public int button_icon;
}
