/*
 * Builds a title-and-url pair from JSON. It returns null for a null object and empty strings for
 * absent keys.
 */
package com.ss.android.article.base.feature.model;

import org.json.JSONObject;

public class ShowMoreMode {
    public String title;
    public String url;

    public static ShowMoreMode extraData(JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }
        ShowMoreMode showMoreMode = new ShowMoreMode();
        showMoreMode.title = jsonObject.optString("title");
        showMoreMode.url = jsonObject.optString("url");
        return showMoreMode;
    }
}
