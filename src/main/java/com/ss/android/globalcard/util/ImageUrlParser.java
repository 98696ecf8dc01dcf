/*
 * Turns a JSON payload into image beans. The first entry of its "links" array supplies an "image"
 * array. Each entry's "u" value is a key into the top-level "image_list" object, and each matching
 * object is converted to an ImageUrlBean.
 */
package com.ss.android.globalcard.util;

import android.text.TextUtils;

import com.bytedance.article.bridge.json.JsonHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.globalcard.bean.ImageUrlBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ImageUrlParser {
    public static List<ImageUrlBean> parseImageList(String imageList) {
        List<ImageUrlBean> result = new ArrayList<>();
        // An empty or null input, or a missing links, image or image_list section, yields an empty
        // list rather than null.
        if (TextUtils.isEmpty(imageList)) {
            return result;
        }
        try {
            JSONObject imageListJObj = new JSONObject(imageList);
            JSONArray linksJArr = imageListJObj.optJSONArray("links");
            if (linksJArr == null || linksJArr.length() == 0) {
                return result;
            }
            JSONObject linkJObj = linksJArr.optJSONObject(0);
            JSONArray imageJarr = linkJObj.optJSONArray("image");
            if (imageJarr == null) {
                return result;
            }
            JSONObject imageListJobj = imageListJObj.optJSONObject("image_list");
            if (imageListJobj == null) {
                return result;
            }
            int count = imageJarr.length();
            // For example, images [{"u":"a"},{"u":"b"}] with image_list holding only "a" produce
            // one bean; unmatched and non-object entries are skipped.
            for (int n = 0; n < count; n++) {
                JSONObject imageObj = imageJarr.optJSONObject(n);
                if (imageObj == null) {
                    continue;
                }
                String url = imageObj.optString("u");
                JSONObject imageListObj = imageListJobj.optJSONObject(url);
                if (imageListObj == null) {
                    continue;
                }
                ImageUrlBean imageUrlBean = JsonHelper.getInstance().fromJson(imageListObj.toString(), ImageUrlBean.class);
                result.add(imageUrlBean);
            }
        } catch (Exception e) {
            // A parse error is logged, and the beans collected before it are still returned.
            ThrowableExtension.printStackTrace(e);
        }

        return result;
    }

}
