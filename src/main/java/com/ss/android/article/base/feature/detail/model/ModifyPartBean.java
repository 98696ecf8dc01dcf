/*
 * Gson model of a typed entry with an info block of a title and an open URL, mapped by the
 * SerializedName keys.
 */
package com.ss.android.article.base.feature.detail.model;

import com.google.gson.annotations.SerializedName;

public class ModifyPartBean {

    @SerializedName("type")
    public int type;
    @SerializedName("info")
    public Info info;

    public class Info {
        @SerializedName("title")
        public String title;
        @SerializedName("open_url")
        public String openUrl;
    }
}
