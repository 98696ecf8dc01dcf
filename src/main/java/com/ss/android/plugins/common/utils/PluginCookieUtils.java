/*
 * Exposes the cookie string from CookieHelper to plugin code.
 */
package com.ss.android.plugins.common.utils;

import com.ss.android.common.util.CookieHelper;

public class PluginCookieUtils {
    public static String getCookie() {
        return CookieHelper.getCookie();
    }
}
