/*
 * Parses extra JSON text and adds typed fields to it; toJson returns that extra object itself, not
 * the root wrapper built next to it.
 */
package com.ss.android.article.base.feature.detail2.article.webview;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExtraJsonBuilder {
    private JSONObject root;
    private JSONObject extra;
    /**
     * If the text does not parse, extra becomes an empty object so later puts still work, and root
     * then has no h5_extra.
     */
    public ExtraJsonBuilder(String json) {
        try {
            root = new JSONObject();
            extra = new JSONObject(json);
            root.put("h5_extra", extra);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            extra = new JSONObject();
        }
    }

    public final void putGroupId(String value) throws JSONException {
        extra.put("gid", value);
    }

    public final void putItemId(String value) throws JSONException {
        extra.put("item_id", value);
    }

    public final void putSubscribed(boolean value) throws JSONException {
        extra.put("is_subscribed", value);
    }

    public final void putAuthor(boolean value) throws JSONException {
        extra.put("is_author", value);
    }

    public final void putGallery(boolean value) throws JSONException {
        extra.put("is_gallery", value);
    }
    /**
     * With org.json, a null value removes the key instead of storing null.
     */
    public final void putAbClient(String value) throws JSONException {
        extra.put("ab_client", value);
    }

    /**
     * The value must be JSON object text; if it is not, novel_data is left out and no error
     * reaches the caller.
     */
    public final void putNovelData(String value) {
        try {
            extra.put("novel_data", new JSONObject(value));
        } catch (JSONException e) {

        }

    }

    public final JSONObject toJson() {
        return extra;
    }

}
