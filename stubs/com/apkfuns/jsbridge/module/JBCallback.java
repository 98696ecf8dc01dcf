// Outside library (JsBridge, calls between a page's JavaScript and Java modules; served by no registry):
// a JavaScript function passed to a module method; apply() calls it in the page with the values
// given (JSON objects and arrays go as they are, other values as JSON strings or numbers).
package com.apkfuns.jsbridge.module;

import com.apkfuns.jsbridge.JsBridge;

public class JBCallback {
    private final JsBridge mBridge;
    private final String mId;

    public JBCallback(JsBridge bridge, String id) {
        mBridge = bridge;
        mId = id;
    }

    public void apply(Object... args) {
        mBridge.callback(mId, args);
    }
}
