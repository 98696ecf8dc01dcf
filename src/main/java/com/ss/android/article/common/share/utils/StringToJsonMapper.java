/*
 * An RxJava function that parses a string into a JSONObject. Malformed input, or input that is not
 * a JSON object at the top level, throws JSONException, which the stream receives as an error.
 */
package com.ss.android.article.common.share.utils;

import io.reactivex.functions.Function;

import org.json.JSONObject;

final class StringToJsonMapper implements Function<String, JSONObject> {

  @Override
  public JSONObject apply(String json) throws Exception {
    return new JSONObject(json);
  }
}
