/*
 * Holds a cover_top_icon image url, a label and an isPlayedAnim flag. Two static methods convert
 * to and from org.json objects, reading and writing the same two keys. isPlayedAnim takes no part
 * in either conversion.
 */
package com.ss.android.globalcard.bean;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class DizaoInfo {
    @SerializedName("cover_top_icon")
    public Image cover_top_icon;
    @SerializedName("label")
    public String label;
    public boolean isPlayedAnim;

    public static class Image {
        public String url;
    }

    /**
     * Returns null for null input. Otherwise cover_top_icon is always a non-null Image whose url
     * stays null if the JSON lacks that object. A missing label becomes "" because optString
     * returns an empty string.
     */
    public static DizaoInfo extraDizao(JSONObject jsonObject) {
        if (null == jsonObject) return null;
        DizaoInfo result = new DizaoInfo();
        result.cover_top_icon = new Image();
        JSONObject json_image = jsonObject.optJSONObject("cover_top_icon");
        if (null != json_image) {
            result.cover_top_icon.url = json_image.optString("url");
        }
        result.label = jsonObject.optString("label");
        return result;
    }

    /**
     * Returns null for null input and expects a non-null cover_top_icon, which any bean built by
     * extraDizao has. A null url or label leaves its key out, because put with null removes the
     * mapping. A JSONException is only printed, so the method returns a partly filled object.
     */
    public static JSONObject extractFromDizao(DizaoInfo labelModel) {
        if (null == labelModel) return null;
        JSONObject jsonObject = new JSONObject();

        try {
            JSONObject json_icon = new JSONObject();
            json_icon.put("url", labelModel.cover_top_icon.url);
            jsonObject.put("cover_top_icon", json_icon);
            jsonObject.put("label", labelModel.label);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return jsonObject;
    }
}
