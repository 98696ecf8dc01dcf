/*
 * Parses the bill response body as a JSON object and returns one string field from it.
 */
package com.ss.android.garage.activity;

import android.text.TextUtils;

import com.ss.android.garage.image.ApiResponse;

import org.json.JSONObject;

final class BillShowJsonParser extends ApiResponse.DataParser {
    final BillShowImageConsumer parent;

    BillShowJsonParser(BillShowImageConsumer billShowImageConsumer) {
        this.parent = billShowImageConsumer;
    }

    @Override
    public final Object parse(String str) throws Exception {
        // Empty or null bodies give null without throwing; non-JSON text still throws
        // JSONException from the JSONObject constructor.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return new JSONObject(str).optString("");
    }
}
