/*
 * Parses a JSON envelope string. success is true only when status is 0, prompts is copied, and the
 * data string is passed to a DataParser. Empty input, invalid JSON or a parser exception all leave
 * success false.
 */
package com.ss.android.garage.image;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import org.json.JSONObject;

public final class ApiResponse<T> {
  public T data;
  
  public String prompts;
  
  public boolean success;
  
  public ApiResponse(String json, DataParser<T> dataParser) {
    if (TextUtils.isEmpty(json)) {
      this.success = false;
      return;
    } 
    try {
      JSONObject jsonObject = new JSONObject(json);
      // optInt returns 0 for a missing status, so an envelope without status counts as success.
      this.success = jsonObject.optInt("status") == 0;
      this.prompts = jsonObject.optString("prompts");
      this.data = dataParser.parse(jsonObject.optString("data"));
      return;
    } catch (Exception exception) {
      ThrowableExtension.printStackTrace(exception);
      this.success = false;
      return;
    } 
  }
  
  public static abstract class DataParser<T> {
    public abstract T parse(String data) throws Exception;
  }
}
