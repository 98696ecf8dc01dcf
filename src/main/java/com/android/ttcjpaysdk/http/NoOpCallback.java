/*
 * OkHttp callback that ignores both failures and responses; HttpManager uses it for requests that
 * have no listener.
 */
package com.android.ttcjpaysdk.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class NoOpCallback implements Callback {

  public final void onFailure(Call call, IOException e) {
  }

  public final void onResponse(Call call, Response response) throws IOException {
  }
}
