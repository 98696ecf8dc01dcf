/*
 * Turns a settings upload response into a Boolean, which is true only when its data source is a
 * JSON object whose message field equals success.
 */
package com.ss.android.auto.config.upload;

import com.ss.android.gson.modle.SourceBean;

import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;

final class ResponseSuccessMapper implements Function {
    static final Function instance = new ResponseSuccessMapper();

    @Override
    public final Object apply(Object response) throws JSONException {
        SourceBean sb = (SourceBean) response;
        // Malformed JSON throws JSONException, which RxJava routes to the error consumer; a
        // missing message yields an empty string and so false.
        JSONObject json = new JSONObject(sb.getDataSource());
        return "success".equals(json.optString("message"));
    }

    private ResponseSuccessMapper() {}
}
