// Outside SDK (the Douyin open SDK: sign-in and share to Douyin, served by no registry): stand-in of its API factory, under the short
// (obfuscated) name the callers use. Douyin sign-in and sharing are not available to this
// program: the API it makes tells that the Douyin app is not there, shares nothing, and hands an
// incoming intent to the handler as one that carries nothing (f()).
package com.bytedance.sdk.account.open.aweme.impl;

import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.account.open.aweme.c.a.a_2;

public final class a {
    private a() {
    }

    public static com.bytedance.sdk.account.open.aweme.a.a a(Context context) {
        return new com.bytedance.sdk.account.open.aweme.a.a() {
            @Override
            public boolean a() {
                return false;
            }

            @Override
            public boolean b() {
                return false;
            }

            @Override
            public boolean a(a_2 request) {
                return false;
            }

            @Override
            public boolean a(Intent intent, com.bytedance.sdk.account.common.a.a handler) {
                if (handler != null) {
                    handler.f();
                }
                return false;
            }
        };
    }
}
