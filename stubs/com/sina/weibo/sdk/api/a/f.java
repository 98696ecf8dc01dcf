// Outside SDK (the Weibo open SDK: sign-in and share, served by no registry): its share API, under the short (obfuscated)
// names the callers use: a() whether the Weibo app is there, b() the API level it supports,
// c() registers the app, a(activity, request) sends a share.
package com.sina.weibo.sdk.api.a;

import android.app.Activity;

public interface f {
    boolean a();

    int b();

    boolean c();

    boolean a(Activity activity, i request);

    boolean a(Activity activity, g request);
}
