/*
 * Parses an operation resource item whose details arrive as a JSON string in "content" rather than
 * as a nested object. The constructor reads id, title and label from the outer object, then parses
 * the content string. From the parsed content it fills source, open_url, the image list and the
 * operation info. If content fails to parse, only the three outer fields are set and the rest stay
 * null.
 */
package com.ss.android.article.base.feature.model;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedOperationResModel {
    public String id;
    public String title;
    public String label;
    public String source;
    public String open_url;
    public List<OpResImageBean> image_list;
    public OpResInfoBean operation_info;
    public FeedOperationResModel(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        id = jsonObject.optString("id");
        title = jsonObject.optString("title");
        label = jsonObject.optString("label");

        // optString gives "" for a missing key, and new JSONObject("") throws, so missing content
        // ends in the catch below with contentObject still null.
        String content = jsonObject.optString("content");
        JSONObject contentObject = null;
        try {
            contentObject = new JSONObject(content);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        if (contentObject != null) {
            source = contentObject.optString("source");
            open_url = contentObject.optString("open_url");

            // image_list stays null, not empty, when the array is absent, so callers need a null
            // check.
            JSONArray imageListArray = contentObject.optJSONArray("image_list");
            if (imageListArray != null) {
                image_list = new ArrayList<>();
                for (int i = 0; i < imageListArray.length(); i++) {
                    image_list.add(new OpResImageBean(imageListArray.optJSONObject(i)));
                }
            }

            // Built even when operation_info is missing; the bean then holds a null
            // participate_count_list.
            operation_info = new OpResInfoBean(contentObject.optJSONObject("operation_info"));
        }
    }

    public static class OpResImageBean {
        public String url; //图片地址
        public int width;
        public int height;

        public OpResImageBean(JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }
            url = jsonObject.optString("url");
            width = jsonObject.optInt("width", 0);
            height = jsonObject.optInt("height", 0);
        }
    }

    public static class OpResInfoBean {
        public List<String> participate_count_list; //显示的人数信息

        /**
         * Each array element is read with optString, so numbers become their text form;
         * participate_count_list stays null when the array is missing.
         */
        public OpResInfoBean(JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }
            JSONArray participate_count_array = jsonObject.optJSONArray("participate_count_list");
            if (participate_count_array != null) {
                participate_count_list = new ArrayList<>();
                for (int i = 0; i < participate_count_array.length(); i++) {
                    participate_count_list.add(participate_count_array.optString(i));
                }
            }
        }
    }
}
