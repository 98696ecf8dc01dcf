// Outside SDK (the Weibo open SDK: sign-in and share, served by no registry): its auth listener, under the short
// (obfuscated) names the callers use: a(values) done, a(error) failed, a() canceled.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface c {
    void a(Bundle values);

    void a(WeiboException error);

    void a();
}
