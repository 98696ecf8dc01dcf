/*
 * Singleton wrapper around one OkHttpClient with a 30-second connect timeout. enqueue2 builds each
 * HttpRequest and enqueues it asynchronously. cancelAll2 cancels every queued and running call
 * through the client's dispatcher.
 */
package com.android.ttcjpaysdk.http;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class HttpManager {

  /**
   * 通用的callback
   */
  private Callback callback = new NoOpCallback();
  /**
   * okhttp的一站式请求client
   */
  private OkHttpClient client;

  /**
   * 单例模式， 底部使用okhttp作为统一的基础设施
   */
  static final class Holder {

    static HttpManager instance = new HttpManager();
  }

  public static HttpManager getInstance() {

    return Holder.instance;
  }

  private HttpManager() {

    this.client = (new OkHttpClient.Builder()).connectTimeout(30, TimeUnit.SECONDS).build();
  }

  public final OkHttpClient getClient() {

    return client;
  }

  public final void enqueue2(HttpRequest r) {
    Callback cb = r.getListener();

    // A request without a listener still runs, and NoOpCallback discards its outcome.
    if ( cb == null ) {
      cb = callback;
    }
    Request request = r.buildRequest();

    client.newCall( request ).enqueue( cb );
  }

  public final void cancelAll2() {

    if ( client != null && client.dispatcher() != null ) {
      client.dispatcher().cancelAll();
    }
  }
}
