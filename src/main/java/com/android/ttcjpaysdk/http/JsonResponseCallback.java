/*
 * Turns the raw response text into JSON for subclasses. An empty body, a parse failure or a
 * network error each become the -99 error JSON, so onJsonResult always gets a non-null object.
 */
package com.android.ttcjpaysdk.http;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public abstract class JsonResponseCallback extends ResponseCallback {

  protected final void onSuccess(String result) {

    if ( TextUtils.isEmpty( result ) ) {
      onJsonResult( createErrorJson() );
      return;
    }

    JSONObject json = null;

    try {
      json = new JSONObject( result );
    } catch ( JSONException e ) {
      ThrowableExtension.printStackTrace( e );
    }

    // A parse failure only prints the stack trace, so json stays null and falls back to the error
    // JSON.
    if ( json == null ) {
      onJsonResult( createErrorJson() );
      return;
    } else {
      onJsonResult( json );
    }
  }

  @Override
  protected final void onError() {
    onJsonResult( createErrorJson() );
  }

  public abstract void onJsonResult(JSONObject json);
}
