/*
 * Builds one picture entry (title, description, image) from a JSON object and decides whether it
 * is complete enough to use. fromJson reads the sub_ keys; isValid checks the result.
 */
package com.ss.android.article.base.feature.detail.model;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

public class PictureDetailItem {
    public String title;
    public String description;
    public ImageInfo imageInfo;

    /**
     * Private, so instances are only made by fromJson.
     */
    private PictureDetailItem() {
    }

    public static PictureDetailItem fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        PictureDetailItem result = new PictureDetailItem();
        try {
            // optString yields "" for a missing key, so title and description are not null after
            // these two lines.
            result.title = json.optString("sub_title");
            result.description = json.optString("sub_abstract");

            JSONObject imageInfoJson = json.optJSONObject("sub_image");
            if (imageInfoJson != null) {
                result.imageInfo = ImageInfo.fromJson(imageInfoJson, true);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    /**
     * An empty description passes; only the title must be non-empty, and the image must exist and
     * report itself valid.
     */
    public boolean isValid() {
        return !StringUtils.isEmpty(title) && description != null && imageInfo != null
                && imageInfo.isValid();
    }
}
