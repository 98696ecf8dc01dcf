// Outside library (JsBridge, calls between a page's JavaScript and Java modules; served by no registry):
// a module whose marked methods the page calls directly on the bridge object. getContext() is the
// context of the web view the bridge was injected into.
package com.apkfuns.jsbridge.module;

import android.content.Context;

public abstract class JsStaticModule {
    public Context mContext;

    public final Context getContext() {
        return mContext;
    }
}
