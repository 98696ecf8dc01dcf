/*
 * Reads an author's style description from JSON. A null object leaves description unchanged, and a
 * missing key gives "".
 */
package com.ss.android.article.base.feature.detail.model;

import org.json.JSONObject;

public class AuthorStyleInfo {
    public String description;
    void extractField(JSONObject object) {
        if (object == null) {
            return;
        }
        description = object.optString("description");

    }
}
