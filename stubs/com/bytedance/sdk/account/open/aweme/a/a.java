// Outside SDK (the Douyin open SDK: sign-in and share to Douyin, served by no registry): its API, under the short (obfuscated) names
// the callers use: a() whether the Douyin app is there, b() whether it takes shares, a(request)
// shares, a(intent, handler) handles an intent the app sent back.
package com.bytedance.sdk.account.open.aweme.a;

import android.content.Intent;

import com.bytedance.sdk.account.open.aweme.c.a.a_2;

public interface a {
    boolean a();

    boolean b();

    boolean a(a_2 request);

    boolean a(Intent intent, com.bytedance.sdk.account.common.a.a handler);
}
