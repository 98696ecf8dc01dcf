/*
 * Fluent builder that collects a URL, a params map and a response listener and builds a new
 * FormRequest from them.
 */
package com.android.ttcjpaysdk.http;

import java.util.Map;

public final class RequestBuilder {

  public static final class CJPayRequestBuilder {

    private String url;

    private Map<String, String> params;

    private boolean cancelable = false;

    private ResponseCallback listener;

    public final CJPayRequestBuilder setUrl(String url) {

      this.url = url;
      return this;
    }

    public final CJPayRequestBuilder resetCancelable() {
      cancelable = false;
      return this;
    }

    public final CJPayRequestBuilder setListener(ResponseCallback l) {

      this.listener = l;
      return this;
    }

    public final CJPayRequestBuilder setParams(final Map<String, String> map) {

      this.params = map;
      return this;
    }

    /**
     * Each call creates a new FormRequest that receives the builder's current map and listener
     * references.
     */
    public final HttpRequest build() {
      HttpRequest request = new FormRequest();
      request.setUrl( url );
      request.setParams( params );
      request.setListener( listener );
      return request;
    }
  }
}
