/*
 * Callback through which the bridge asks its host to open another page.
 */
package com.android.ttcjpaysdk.cjweb;

import com.apkfuns.jsbridge.module.JBMap;

public interface H5OpenListener {
    void onH5Open(JBMap map);
}
