/*
 * Reports whether the screen has a notch and what size it is, both as StatusBarHelper computes
 * them for the given context.
 */
package com.ss.android.plugins.common.utils;

import android.content.Context;

import com.ss.android.article.base.helper.StatusBarHelper;

public class PluginStatusBarUtils {

    public static boolean hasNotchInScreen(Context context) {
        return StatusBarHelper.hasNotchInScreen(context);
    }

    public static int[] getNotchSize(Context context) {
        return StatusBarHelper.getNotchSize(context);
    }
}
