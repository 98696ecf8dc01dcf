// Outside library (JsBridge, calls between a page's JavaScript and Java modules; served by no registry):
// a module whose marked methods the page calls directly on the bridge object.
package com.apkfuns.jsbridge.module;

public abstract class JsStaticModule {
}
