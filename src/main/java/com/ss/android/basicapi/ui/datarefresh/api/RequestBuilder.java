/*
 * Fluent request description: each setter fills one field (url and method, params, extras, payload
 * or callback) and returns the same builder for chaining. execute hands the request to the
 * subclass's doGet or doPost, which do the transport. Results go back through Callback with the
 * builder itself and a response or failure message.
 */
package com.ss.android.basicapi.ui.datarefresh.api;

import android.content.Context;

import java.util.HashMap;

public abstract class RequestBuilder {
  public String url;
  public Context context;
  public Callback callback;
  /**
   * Starts at 1; setRetryCount stores any value, negative or zero included, without checking it.
   */
  protected int retryCount = 1;
  protected String method;
  protected HashMap<String, String> params = new HashMap<>();
  protected HashMap<String, String> headers = new HashMap<>();
  public HashMap<String, String> extras = new HashMap<>();
  protected Object payload;

  public final RequestBuilder setRetryCount(int retryCount) {
    this.retryCount = retryCount;
    return this;
  }

  public final RequestBuilder setUrl(String url, String method) {
    this.url = url;
    this.method = method;
    return this;
  }

  public final RequestBuilder putParam(String key, String value) {
    params.put(key, value);
    return this;
  }

  public final RequestBuilder putExtra(String key, String value) {
    extras.put(key, value);
    return this;
  }

  public final RequestBuilder setPayload(Object payload) {
    this.payload = payload;
    return this;
  }

  public final RequestBuilder setCallback(Callback callback) {
    this.callback = callback;
    return this;
  }

  public final void execute() {
    // Matching is exact and case-sensitive: only "get" or "post" run a request, and "GET", null or
    // any other method makes execute do nothing and report nothing.
    if ("get".equals(method)) {
      doGet();
    } else if ("post".equals(method)) {
      doPost();
    }
  }

  public final Object getPayload() {
    return this.payload;
  }

  public abstract RequestBuilder build();

  protected abstract void doGet();

  protected abstract void doPost();

  public interface Callback {
    void onSuccess(RequestBuilder request, String response);

    void onFailure(RequestBuilder request, String message);
  }
}
