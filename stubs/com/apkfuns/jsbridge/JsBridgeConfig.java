// Outside library (JsBridge, calls between a page's JavaScript and Java modules; served by no registry):
// its settings: the name of the bridge object the page calls (window.<protocol>).
package com.apkfuns.jsbridge;

public final class JsBridgeConfig {
    private static final JsBridgeConfig SETTING = new JsBridgeConfig();
    private volatile String mProtocol = "JsBridge";

    private JsBridgeConfig() {
    }

    public static JsBridgeConfig getSetting() {
        return SETTING;
    }

    public JsBridgeConfig setProtocol(String protocol) {
        if (protocol != null && protocol.length() > 0) {
            mProtocol = protocol;
        }
        return this;
    }

    public String getProtocol() {
        return mProtocol;
    }
}
