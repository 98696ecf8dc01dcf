/*
 * Holds a series string and the list of parts under "parts_list", with the JSON keys mapped to
 * fields by Gson annotations.
 */
package com.ss.android.article.base.feature.detail.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModifyPartsBean {

    @SerializedName("series")
    public String series;
    @SerializedName("parts_list")
    public List<ModifyPartBean> partsList;
}
