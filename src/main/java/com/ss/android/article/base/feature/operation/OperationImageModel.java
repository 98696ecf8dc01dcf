/*
 * One image of an operation parsed from a JSON object. A null object leaves every field unset, and
 * a missing width or height reads as 0.
 */
package com.ss.android.article.base.feature.operation;

import java.io.Serializable;

import org.json.JSONObject;

public class OperationImageModel implements Serializable{

    public OperationImageModel() {

    }

    public OperationImageModel(JSONObject jsonObject) {
        if (jsonObject == null)
            return;

        this.id = jsonObject.optString("id");
        this.url = jsonObject.optString("url");
        this.width = jsonObject.optInt("width", 0);
        this.height = jsonObject.optInt("height", 0);
        this.text = jsonObject.optString("text");
    }

    public String id;
    public String url;
    public int width;
    public int height;
    public String text;
}
