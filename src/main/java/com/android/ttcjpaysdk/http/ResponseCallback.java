/*
 * Base OkHttp callback. onResponse reads the body as a string and passes it to onSuccess without
 * checking the HTTP status code. A failed read and any transport failure both end in onError, so
 * subclasses see exactly one of the two hooks per call.
 */
package com.android.ttcjpaysdk.http;

import android.support.annotation.Nullable;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public abstract class ResponseCallback implements Callback {

  public void onResponse(Call call, Response response) throws IOException {

    final String result;
    try {
      // OkHttp's body().string() consumes the stream, so the body can be read only once.
      result = response.body().string();
    } catch ( IOException e ) {
      // A read failure is routed through onFailure, so it is reported through onError like a
      // network failure.
      onFailure( call, e );
      return;
    }
    Log.i( "HttpProviderWrapper", "content:" + result );

    getFormRequest( response.request() );
    onSuccess( result );
  }

  public void onFailure(Call call, IOException e) {
    ThrowableExtension.printStackTrace( e );
    getFormRequest( call.request() );
    // 网络异常
    onError();
  }

  /**
   * Returns the HttpRequest that FormRequest attached as the request tag, or null when there is no
   * tag or it has another type.
   */
  private static HttpRequest getFormRequest(Request request) {
    if ( request != null ) {
      Object tag = request.tag();
      if ( tag instanceof HttpRequest ) {
        return (HttpRequest) tag;
      }
    }
    return null;
  }

  /**
   * Builds {"error_code":-99,"error_msg":...}; TradeResultTask treats any object that has
   * "error_code" as a failed trade.
   */
  protected static JSONObject createErrorJson() {

    JSONObject json = new JSONObject();
    try {
      json.put( "error_code", -99 );
      json.put( "error_msg", "Network error, please try again" );
    } catch ( JSONException jex ) {
      ThrowableExtension.printStackTrace( jex );
    }

    return json;
  }

  protected abstract void onSuccess(@Nullable String content);

  protected abstract void onError();
}
