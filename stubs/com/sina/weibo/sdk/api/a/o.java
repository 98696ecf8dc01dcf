// Outside SDK (the Weibo open SDK: sign-in and share, served by no registry): stand-in of its share API factory, under the
// short (obfuscated) name the callers use. Sharing to Weibo is not available to this program: the
// API it makes tells that the Weibo app is not there, and sends nothing.
package com.sina.weibo.sdk.api.a;

import android.app.Activity;
import android.content.Context;

public final class o {
    private o() {
    }

    public static f a(Context context, String appKey) {
        return new f() {
            @Override
            public boolean a() {
                return false;
            }

            @Override
            public int b() {
                return 0;
            }

            @Override
            public boolean c() {
                return false;
            }

            @Override
            public boolean a(Activity activity, i request) {
                return false;
            }

            @Override
            public boolean a(Activity activity, g request) {
                return false;
            }
        };
    }
}
