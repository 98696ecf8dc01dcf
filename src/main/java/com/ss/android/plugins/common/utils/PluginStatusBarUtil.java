/*
 * Tells plugin code whether StatusBarHelper reports a Vivo concave screen.
 */
package com.ss.android.plugins.common.utils;

import com.ss.android.article.base.helper.StatusBarHelper;

public class PluginStatusBarUtil {
    public static boolean isVivoConcaveScreen() {
        return StatusBarHelper.isVivoConcaveScreen();
    }
}
