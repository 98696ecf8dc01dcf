// Outside SDK (the Weibo open SDK: sign-in and share, served by no registry): stand-in of its SsoHandler. Weibo sign-in
// is not available to this program: a(listener) answers the listener at once with an error.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.a;
import com.sina.weibo.sdk.auth.c;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    public SsoHandler(Activity activity, a authInfo) {
    }

    /** Not available: reports an error to the listener. */
    public void a(c listener) {
        if (listener != null) {
            listener.a(new WeiboException("Weibo sign-in is not available"));
        }
    }

    /** The activity result of a sign-in; there is none to handle here. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
