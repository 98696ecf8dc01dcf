/*
 * Label config with a concern id, an open url, an image and a local isPlayedAnim flag, converted
 * to and from org.json by two static methods. The reader fills concern_id, open_url and the
 * image's url, width, height and type, and the writer emits the same keys, so a round trip keeps
 * them. isPlayedAnim is transient and is left out of both conversions.
 */
package com.ss.android.globalcard.bean;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureLabelBean {
    @SerializedName("concern_id") public String concernId; //关联id
    @SerializedName("open_url") public String openUrl; //跳转链接
    @SerializedName("image") public ImageUrl image; //图片
    public transient boolean isPlayedAnim = false;//是否已播放角标动画

    public static class ImageUrl {
        public String url;
        public int width;
        public int height;
        public String type;
    }

    /**
     * Returns null for null input, and any non-null result has a non-null image. Missing strings
     * become "" through optString and missing numbers become 0 through optInt. For example,
     * {"image":{"url":"a"}} yields width 0, height 0 and type "".
     */
    public static FeatureLabelBean extraFeatureLabelConfig(JSONObject jsonObject) {
        if(null == jsonObject) return null;
        FeatureLabelBean result = new FeatureLabelBean();
        result.concernId = jsonObject.optString("concern_id");
        result.openUrl = jsonObject.optString("open_url");
        result.image = new ImageUrl();
        JSONObject json_image = jsonObject.optJSONObject("image");
        if(null != json_image) {
            result.image.url = json_image.optString("url");
            result.image.width = json_image.optInt("width");
            result.image.height = json_image.optInt("height");
            result.image.type = json_image.optString("type");
        }
        return result;
    }

    /**
     * Returns null for null input. When image is null it returns early with only concern_id and
     * open_url; otherwise the nested image object is added last. A null string drops its key,
     * since put with null removes the mapping.
     */
    public static JSONObject extraFromFeatureLabelConfig(FeatureLabelBean labelModel) {
        if(null == labelModel) return null;
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("concern_id", labelModel.concernId);
            jsonObject.put("open_url", labelModel.openUrl);
            JSONObject imageObject = new JSONObject();
            if(labelModel.image == null) return jsonObject;
            imageObject.put("url", labelModel.image.url);
            imageObject.put("width", labelModel.image.width);
            imageObject.put("height", labelModel.image.height);
            imageObject.put("type", labelModel.image.type);

            jsonObject.put("image", imageObject);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return jsonObject;
    }
}
